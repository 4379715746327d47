package com.VeltaTor;

import ModelLayer.Category;
import ModelLayer.Category2;
import ModelLayer.Material;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quameria.R;

import java.util.ArrayList;

/**
 * Self-order screen started by SelfOrderActivity: departments, then the groups of the chosen
 * department, then the group's materials as picture tiles. A tapped tile becomes an order line.
 * The user, bill type, ChangePrice, totals, sending and printing are NewOrderActivity's.
 */
public class OrderActivity extends NewOrderActivity {

    /**
     * One tile for insertTextPhoto: the button's id, its label and its picture in ManaraPos.
     */
    static class buttonInfo {
        int nID;
        String strName;
        String strImageName;
    }

    LinearLayout categor2Layout, categoryLayout, materialLayout;
    ArrayList<Category> categories;
    ArrayList<Material> materials = new ArrayList<Material>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // NewOrderActivity sets the language, the user's ids, the bill type and ChangePrice, then
        // this screen's layout replaces its own.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        remarkEditTextID = R.id.orderRemarkEditText;
        lvOrder = (ListView) findViewById(R.id.orderList);
        orderAdapter = new OrderAdapter(this, new ArrayList<OrderItem>());
        lvOrder.setAdapter(orderAdapter);

        findViewById(R.id.sendOrderButton).setOnClickListener(buttonClickListener);
        findViewById(R.id.cancelOrderButton).setOnClickListener(buttonClickListener);
        findViewById(R.id.increaseQuantityButton).setOnClickListener(buttonClickListener);
        findViewById(R.id.decreaseQuantityButton).setOnClickListener(buttonClickListener);

        categor2Layout = (LinearLayout) findViewById(R.id.categor2Layout);
        categoryLayout = (LinearLayout) findViewById(R.id.categoryLayout);
        materialLayout = (LinearLayout) findViewById(R.id.materialLayout);

        // The server lists, read when their query threads have ended.
        categories = db.getAllCategory(this, stationID);
        ArrayList<Category2> departments = db.getAllCategory2(this, stationID);
        for (int i = 0; i < departments.size(); i++) {
            final Category2 department = departments.get(i);
            Button button = new Button(this);
            button.setText(department.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategories(department.getID());
                }
            });
            categor2Layout.addView(button);
        }
    }

    /**
     * Shows the groups of one department as buttons and clears the material tiles.
     */
    void showCategories(int category2ID) {
        nCategory2ID = category2ID;
        categoryLayout.removeAllViews();
        materialLayout.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            final Category category = categories.get(i);
            if (category.getCategory2ID() != category2ID)
                continue;
            Button button = new Button(this);
            button.setText(category.getName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMaterials(category.getID());
                }
            });
            categoryLayout.addView(button);
        }
    }

    /**
     * Shows the materials of one group as tiles, three to a row. A tile's id is the material
     * Number, which onClick looks up.
     */
    void showMaterials(int categoryID) {
        nCategoryID = categoryID;
        materials = db.getAllMaterials(this, categoryID);
        materialLayout.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < materials.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                materialLayout.addView(row);
            }
            buttonInfo b = new buttonInfo();
            b.nID = materials.get(i).getNumber();
            b.strName = materials.get(i).getName();
            b.strImageName = materials.get(i).getIName();
            row.addView(insertTextPhoto(width / 4, height, b));
        }
    }

    /**
     * A tapped tile adds its material as a new line at the end-user price, with the material's VAT.
     */
    @Override
    public void onClick(View v) {
        for (int i = 0; i < materials.size(); i++) {
            Material material = materials.get(i);
            if (material.getNumber() == v.getId()) {
                addOrderItem(material.getNumber(), material.getName(), "",
                        material.getEndUser1(), material.getVAT());
                break;
            }
        }
    }

    /**
     * A tile's long press shows its material's picture on the picture screen.
     */
    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("strBigImageName", ((buttonInfo) v.getTag()).strImageName);
        startActivity(intent);
        return true;
    }

    public OrderAdapter getOrderAdapter() {
        return orderAdapter;
    }
}
