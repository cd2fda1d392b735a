/*
 * Binds one order to a row that has a linear layout root and four text views: the post id after a
 * '#', the product name, a labelled shipping charge and a labelled total, both amounts after a
 * rupee sign. setOrder and setVariable store the order, set dirty bit 0x1 and request a rebind,
 * and invalidateAll sets bit 0x2. executeBindings takes and clears those bits under the object's
 * lock. If either bit was set, it rebuilds all four strings and writes them. Instances come from
 * the static inflate and bind methods, and bind rejects a root whose tag does not name this
 * layout.
 */
package com.talsazo.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class RowOrderBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public RowOrderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Gathers the five tagged views into an array indexed by tag: the root at 0 and the text
        // views at 1 to 4, in the order they are filled in executeBindings.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.talsazo.controls.CTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.talsazo.controls.CTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.talsazo.controls.CTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.talsazo.controls.CTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the four text views are written even before any order is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask tested in executeBindings, so a full refresh
                // rebuilds every string.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                // Only the order variable is accepted. Any other id returns false and leaves the
                // binding unchanged.
                case com.talsazo.BR.order :
                    setOrder((com.talsazo.pojo.Order.orderPOJO) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;    }

    /**
     * Pending-change bits: 0x1 from setOrder and 0x2 from invalidateAll. They are guarded by this
     * object's lock.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;
    private final com.talsazo.controls.CTextView mboundView1;
    private final com.talsazo.controls.CTextView mboundView2;
    private final com.talsazo.controls.CTextView mboundView3;
    private final com.talsazo.controls.CTextView mboundView4;
    private com.talsazo.pojo.Order.orderPOJO mOrder;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits atomically. A setOrder that arrives later in this pass
            // sets a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringPostIdOrder = null;
        com.talsazo.pojo.Order.orderPOJO order = mOrder;
        java.lang.String orderPostId = null;
        java.lang.String orderProductTotal = null;
        java.lang.String orderShippingCharges = null;
        java.lang.String StringTotalProductTo = null;
        java.lang.String StringShippingCharge = null;
        java.lang.String orderProductName = null;

        // Both bits lead to the same work. Every field is read again and all four strings are
        // rebuilt, because nothing is tracked per field.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no order set, all four fields stay null before the strings below are built.
                if (order != null) {
                    // read order.Product_total
                    orderProductTotal = order.Product_total;
                    // read order.Shipping_Charges
                    orderShippingCharges = order.Shipping_Charges;
                    // read order.Product_Name
                    orderProductName = order.Product_Name;
                    // read order.Post_Id
                    orderPostId = order.Post_Id;
                }


                // The '#' prefix is always added. For example, a Post_Id of 1042 gives #1042.
                stringPostIdOrder = ("#" + orderPostId);


                // The amount is shown exactly as the order holds it, with no number formatting.
                // For example, a Product_total of 499 becomes Total: ₹499.
                StringTotalProductTo = ("Total: ₹" + orderProductTotal);


                // Built the same way as the total. For example, a Shipping_Charges of 40 becomes
                // Shipping Charges: ₹40.
                StringShippingCharge = ("Shipping Charges: ₹" + orderShippingCharges);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // View 1 shows the id, view 2 the product name, view 3 the shipping line and view 4
            // the total line.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringPostIdOrder);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, orderProductName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, StringShippingCharge);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, StringTotalProductTo);
        }
    }
    /**
     * Sets the variable value for order
     * @param Order the order to bind
     */
    public void setOrder(com.talsazo.pojo.Order.orderPOJO Order) {
        mOrder = Order;
        synchronized(this) {
            // Setting bit 0x1 inside the lock puts it in the same word that executeBindings
            // clears, so the pass that follows will rebuild the strings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.talsazo.BR.order);
        super.requestRebind();
    }
    public com.talsazo.pojo.Order.orderPOJO getOrder() {
        return mOrder;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so changes inside the order object reach the views
        // only through another setOrder or invalidateAll.
        return false;
    }

    public static RowOrderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RowOrderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RowOrderBinding>inflate(inflater, com.talsazo.R.layout.row_order, root, attachToRoot, bindingComponent);
    }
    public static RowOrderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RowOrderBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then checks the root's tag in bind before
        // building the binding.
        return bind(inflater.inflate(com.talsazo.R.layout.row_order, null, false), bindingComponent);
    }
    public static RowOrderBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RowOrderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root with no tag or a different tag fails here. This keeps the casts in the
        // constructor from running on a different layout's views.
        if (!"layout/row_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowOrderBinding(bindingComponent, view);
    }
}
