/*
 * Holds one order line: ID, name, image, unit price, VAT percent, quantity, remark, status, remark
 * price, sent flag and selected remark ids. The adapter and dialog read and change it through
 * package-private accessors. The remark price starts at 0.0 until a caller sets it.
 */
package com.VeltaTor;

import java.util.List;

/*-Purpose: Class OrderItem is used to view items in the list
 */
public class OrderItem {

	//private
	private Long nID;
	private String strName;
	private String strImageName;
	private Double dPrice;
	private Double vat;
	private Double dQuantity;
	private String strRemark;
	private Integer nStatus;
	private Double dRemarkPrice=0.0;
	private Boolean bSent;
	private List<Long> selList;
	
	//Constructor
	public OrderItem(Long nID, String strName, String strImageName, Double dPrice,Double vat, Double dQuantity, String strRemark, Integer nStatus, Boolean bSent,List<Long> selList)
	{
		this.nID = nID;
		this.strName = strName;
		this.strImageName = strImageName;
		this.dPrice = dPrice;
		this.vat = vat;
		this.dQuantity = dQuantity;
		this.strRemark = strRemark;
		this.nStatus = nStatus;
		this.bSent = bSent;
		this.selList = selList;
		
	}
	
	/**
	 * Puts a tab before each id, so [3, 7] gives "\t3\t7"; a null list gives "".
	 */
	String getSelectionListAsString()
	{
		if(selList==null)return "";
		String strRetVal = "";
		for(int i=0; i<selList.size(); i++)
		{
			strRetVal += "\t" + String.valueOf(selList.get(i));
		}
		return strRetVal;
	} 
	
	List<Long> getSelectionList()
	{
		return selList;
	}
	
	void setSelectionList(List<Long> list)
	{
		selList = list;
	}
	
	String getName()
	{
		return strName;
	}
	
	String getImageName()
	{
		return strImageName;
	}
	
	String getRemark()
	{
		return strRemark;
	}
	void setRemark(String strNewRemark)
	{
		strRemark = strNewRemark;
	}
	
	Long getID()
	{
		return nID;
	}
	
	Double getPrice()
	{
		return dPrice;
	}
	
	void setPrice(Double d)
	{
		dPrice = d;
	}

	Double  getVat()
	{
		return vat;
	}

	void setVat( Double  vt)
	{
		vat = vt;
	}

	
	Double getRemarkPrice()
	{
		return this.dRemarkPrice;
	}
	
	void setRemarkPrice(Double d)
	{
		dRemarkPrice = d;
	}
	
	
	Integer getStatus()
	{
		return nStatus;
	}
	
	Double getQuantity()
	{
		return dQuantity;
	}
	
	/**
	 * A negative amount lowers the quantity; the stored quantity is unboxed, so it must not be
	 * null.
	 */
	void increaseQuantity(Double q)
	{
		dQuantity += q;
	}
	
	void setQuantity(Double q)
	{
		dQuantity = q;
	}
	
	/**
	 * Callers use the result as a boolean, which needs bSent to be non-null.
	 */
	Boolean isSent()
	{
		return bSent;
	}

	void setSent(Boolean bSent)
	{
		this.bSent = bSent;
	}
	
	/**
	 * Always returns an empty string.
	 */
	String getAllReamrkString()
	{
		return "";
	}

	
}
