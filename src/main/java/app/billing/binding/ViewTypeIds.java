/*
 * Variable ids: 3 names item and 4 names handler in convertBrIdToString.
 */
package app.billing.binding;

public class ViewTypeIds {

    public static final int ID_NONE = 0;
    public static final int ID_BILLING_ITEM = 3;
    public static final int ID_FRAGMENT_BILLING = 4;
}
