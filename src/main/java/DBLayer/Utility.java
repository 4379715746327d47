package DBLayer;

import ModelLayer.Bill;
import ModelLayer.BillItem;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Static helpers shared by the screens: the number format of prices, parsing of typed or
 * formatted numbers, and the printable bill that is written to ManaraPos/index.html.
 */
public class Utility {

    /**
     * Decimal digits of prices and quantities, from the server's file options. Kept here because
     * customFormatPrice has no Context to read the preferences from.
     */
    static int PRICE_DIGIT;
    static int QTY_DIGIT;

    private static final String[] LABELS_EN = {"Section", "Order No", "Date", "Notes", "Name", "Qty",
            "Price", "Total", "Total Item", "Discount", "Extra", "Vat", "Total", "Thank you"};
    private static final String[] LABELS_AR = {"القسم", "رقم الفاتورة", "التاريخ", "البيان", "الصنف",
            "الكمية", "الإفرادي", "الإجمالي", "المجموع", "إجمالي الحسميات", "إجمالي الإضافات",
            "إجمالي الضرائب", "إجمالي الفاتورة", "شكرا"};

    public static void setFormat(int priceDigit, int qtyDigit) {
        PRICE_DIGIT = priceDigit;
        QTY_DIGIT = qtyDigit;
    }

    public static void setpriceFloat(int priceDigit) {
        PRICE_DIGIT = priceDigit;
    }

    public static void setQtyFloat(int qtyDigit) {
        QTY_DIGIT = qtyDigit;
    }

    /**
     * Below 1000 the last group is four wide, so no separator shows and the text reads back with
     * Double.parseDouble ("999.50"). From 1000 up it is grouped by three ("1,234.50"). The pattern
     * is built on every call, with a '.' and PRICE_DIGIT zeros when PRICE_DIGIT is above 0.
     * Locale.US fixes the signs; rounding is half-even, so with 0 digits 2.5 gives "2".
     */
    public static String customFormatPrice(double n) {
        String pattern = n < 1000 ? "#,###,###,###,###0" : "#,###,###,###,###";
        if (PRICE_DIGIT > 0)
            pattern += '.';
        for (int i = 0; i < PRICE_DIGIT; i++)
            pattern += '0';
        DecimalFormat dff = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        dff.applyPattern(pattern);
        return dff.format(n);
    }

    /**
     * Never throws: null, empty or unreadable text gives 0. The ',' grouping of customFormatPrice
     * is dropped first, so "1,234.50" reads as 1234.5.
     */
    public static double tryParseDouble(String s) {
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same rule as tryParseDouble; a fraction is cut off, so "12.00" gives 12.
     */
    public static int tryParseInt(String s) {
        return (int) tryParseDouble(s);
    }

    public static float tryParseFloat(String s) {
        try {
            return Float.parseFloat(s.replace(",", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float tryParseFloatf(String s) {
        return tryParseFloat(s);
    }

    /**
     * How many of unit 1 one of the line's unit holds: 1 for unit 1, else the material's rate read
     * from the server.
     */
    public static float unitRate(DBController db, String matID, int unit, Context context) {
        return unit == 1 ? 1 : db.getUnitRate(matID, unit, context);
    }

    /**
     * The bill with the lines saved for it in the local database.
     */
    public static String genBillHtml(Context context, Bill bill, String billTypeID) {
        return genBillHtmlUpdate(context, bill, billTypeID,
                new DBController(context).getBillItemForBill(bill.getID()));
    }

    /**
     * Builds the printable bill: company name, section (the bill type), the server number kept in
     * the "barcode" preference, date, notes, the lines (names only when "woutDet" is set), the
     * totals and the number as a CODE128 barcode. The page is loaded from the ManaraPos folder,
     * where FirstActivity copies JsBarcode.all.min.js; the barcode is drawn by the script right
     * after its element, so it is there when the page has finished loading. Language "ar" gives
     * Arabic labels, right to left.
     */
    public static String genBillHtmlUpdate(Context context, Bill bill, String billTypeID,
                                           ArrayList<BillItem> items) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String lang = sp.getString("language", "en");
        String[] l = lang.equals("ar") ? LABELS_AR : LABELS_EN;
        boolean withoutDetail = sp.getBoolean("woutDet", true);
        String number = sp.getString("barcode", "");
        DBController db = new DBController(context);

        StringBuilder h = new StringBuilder();
        h.append("<!DOCTYPE html><html dir=\"").append(lang.equals("ar") ? "rtl" : "ltr")
                .append("\"><head><meta charset=\"UTF-8\"><script src=\"JsBarcode.all.min.js\"></script>")
                .append("<style>body{font-family:sans-serif;font-size:12px;margin:4px}")
                .append("table{width:100%;border-collapse:collapse}th,td{text-align:start}.c{text-align:center}</style>")
                .append("</head><body><h3 class=\"c\">").append(esc(sp.getString("namecompany", "")))
                .append("</h3><table>");
        row(h, "th", "td", l[0], db.getBillTypeName(billTypeID, lang));
        row(h, "th", "td", l[1], number);
        row(h, "th", "td", l[2], bill.getDate());
        if (bill.getNotes() != null && !bill.getNotes().isEmpty())
            row(h, "th", "td", l[3], bill.getNotes());
        h.append("</table><hr><table>");
        if (withoutDetail)
            row(h, "th", "th", l[4]);
        else
            row(h, "th", "th", l[4], l[5], l[6], l[7]);
        for (BillItem item : items) {
            // as on the receipt image: lines with no quantity or no material are left out
            if (item.getQty() == 0 || item.getMatID() == null || item.getMatID().isEmpty())
                continue;
            String name = db.getMaterialName(item.getMatID(), lang, context);
            if (withoutDetail)
                row(h, "td", "td", name);
            else {
                // the quantity is stored in unit 1; the price is that of the line's unit
                double qty = item.getQty() / unitRate(db, item.getMatID(), item.getUnit(), context);
                row(h, "td", "td", name, customFormatPrice(qty), customFormatPrice(item.getPrice()),
                        customFormatPrice(qty * item.getPrice()));
            }
        }
        h.append("</table><hr><table>");
        row(h, "th", "td", l[8], customFormatPrice(bill.getTotalItem()));
        row(h, "th", "td", l[9], customFormatPrice(bill.getTotalDisc()));
        row(h, "th", "td", l[10], customFormatPrice(bill.getTotalExtra()));
        row(h, "th", "td", l[11], customFormatPrice(bill.getVAT()));
        row(h, "th", "td", l[12], customFormatPrice(bill.getTotal()));
        h.append("</table><hr><p class=\"c\">").append(l[13]).append("</p>");
        if (!number.isEmpty())
            h.append("<div class=\"c\"><svg id=\"barcode\"></svg></div><script>JsBarcode(\"#barcode\", ")
                    .append(JSONObject.quote(number)).append(", {format: \"CODE128\"});</script>");
        return h.append("</body></html>").toString();
    }

    /**
     * One table row: the first cell in firstTag, the others in tag ("th" for labels).
     */
    private static void row(StringBuilder h, String firstTag, String tag, String... cells) {
        h.append("<tr>");
        for (int i = 0; i < cells.length; i++) {
            String t = i == 0 ? firstTag : tag;
            h.append('<').append(t).append('>').append(esc(cells[i])).append("</").append(t).append('>');
        }
        h.append("</tr>");
    }

    private static String esc(String s) {
        return s == null ? "" : TextUtils.htmlEncode(s);
    }
}
