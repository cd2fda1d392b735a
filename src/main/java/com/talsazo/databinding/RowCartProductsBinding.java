/*
 * Binds one cart product row: the title and a rupee-prefixed price come from a dbProduct, and add,
 * subtract and delete taps go to a CartProductAdapter.UserClickHandler. The quantity view is found
 * by id and is not updated by this binding. Setters set dirty bits and request a rebind.
 * executeBindings clears the bits under the lock, refreshes the text after product changes and the
 * listeners after handler changes, and refreshes both when 0x4 is set.
 */
package com.talsazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talsazo.R;

public class RowCartProductsBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here are found by resource id instead of a binding tag; btn_quantity goes into
     * slot 6 of the bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_quantity, 6);
    }
    // views
    public final android.widget.ImageView btnAdd;
    public final com.talsazo.controls.CTextView btnQuantity;
    public final android.widget.ImageView btnSub;
    public final android.widget.ImageView delete;
    public final android.widget.LinearLayout mainLayout;
    public final com.talsazo.controls.CTextView title;
    public final com.talsazo.controls.CTextView tvPrice;
    // variables
    private OnClickListenerImpl mSubListener;
    /**
     * Each listener wrapper is created on the first bind with a non-null handler and reused after
     * that.
     */
    private OnClickListenerImpl1 mAddListener;
    private OnClickListenerImpl2 mDeleteListener;
    private com.talsazo.adapter.CartProductAdapter.UserClickHandler mHandler;
    private com.talsazo.database.dbProduct mProduct;
    /**
     * Bit 0x1 means the product changed, 0x2 the handler changed, and 0x4 a full rebind. This
     * numbering is the reverse of the image row, where 0x1 is the handler.
     */
    private long mDirtyFlags = -1L;

    public RowCartProductsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns seven views: six located by binding tags and the quantity view located by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnAdd = (android.widget.ImageView) bindings[5];
        this.btnAdd.setTag(null);
        // Located by id, so it has no binding tag to clear.
        this.btnQuantity = (com.talsazo.controls.CTextView) bindings[6];
        this.btnSub = (android.widget.ImageView) bindings[4];
        this.btnSub.setTag(null);
        this.delete = (ImageView) bindings[1];
        this.delete.setTag(null);
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.title = (com.talsazo.controls.CTextView) bindings[2];
        this.title.setTag(null);
        this.tvPrice = (com.talsazo.controls.CTextView) bindings[3];
        this.tvPrice.setTag(null);
        setRootTag(root);
        // Sets 0x4 so the first executeBindings fills in both the text and the listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own matches both 0x5 and 0x6 in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll until executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids this row does not use. A value of the wrong type makes the cast throw
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case com.talsazo.BR.product :
                setProduct((com.talsazo.database.dbProduct) variable);
                break;
            case com.talsazo.BR.handler :
                setHandler((com.talsazo.adapter.CartProductAdapter.UserClickHandler) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, so only the title and price are refreshed on the next bind.
     */
    public void setProduct(com.talsazo.database.dbProduct Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.talsazo.BR.product);
        super.requestRebind();
    }
    public com.talsazo.database.dbProduct getProduct() {
        return mProduct;
    }
    /**
     * Sets bit 0x2, so only the three click listeners are rewired. A null handler leaves them
     * null.
     */
    public void setHandler(com.talsazo.adapter.CartProductAdapter.UserClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.talsazo.BR.handler);
        super.requestRebind();
    }
    public com.talsazo.adapter.CartProductAdapter.UserClickHandler getHandler() {
        return mHandler;
    }

    /**
     * No observable fields are registered, so no field change can require a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter call during binding schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productTitleJavaLangString = null;
        android.view.View.OnClickListener handlerSubAndroidViewViewOnClickListenerMSubListener = null;
        com.talsazo.adapter.CartProductAdapter.UserClickHandler handler = mHandler;
        android.view.View.OnClickListener handlerAddAndroidViewViewOnClickListenerMAddListener = null;
        android.view.View.OnClickListener handlerDeleteAndroidViewViewOnClickListenerMDeleteListener = null;
        com.talsazo.database.dbProduct product = mProduct;
        java.lang.String productPrice = null;
        java.lang.String stringValueOfProductPrice = null;



        // 0x5 matches a product change or a full rebind. Example: price "250" becomes "₹250". A
        // null product or price is concatenated as the text "null", giving "₹null".
        if ((dirtyFlags & 0x5L) != 0) {
                if (product != null) {
                    // read product.price
                    productPrice = product.price;
                    // read product.title
                    productTitleJavaLangString = product.title;
                }


                // read ("₹") + (product.price)
                stringValueOfProductPrice = ("₹") + (productPrice);
        }
        // 0x6 matches a handler change or a full rebind. With a null handler the locals stay null
        // and the buttons get a null listener.
        if ((dirtyFlags & 0x6L) != 0) {



                if (handler != null) {
                    if (mSubListener == null) {
                        mSubListener = new OnClickListenerImpl();
                    }
                    // setValue returns the same wrapper holding the new handler.
                    handlerSubAndroidViewViewOnClickListenerMSubListener = mSubListener.setValue(handler);

                    if (mAddListener == null) {
                        mAddListener = new OnClickListenerImpl1();
                    }
                    handlerAddAndroidViewViewOnClickListenerMAddListener = mAddListener.setValue(handler);

                    if (mDeleteListener == null) {
                        mDeleteListener = new OnClickListenerImpl2();
                    }
                    handlerDeleteAndroidViewViewOnClickListenerMDeleteListener = mDeleteListener.setValue(handler);
                }
        }
        // Applies the listeners under the same mask as above, once all of them are ready.
        if ((dirtyFlags & 0x6L) != 0) {

            this.btnAdd.setOnClickListener(handlerAddAndroidViewViewOnClickListenerMAddListener);
            this.btnSub.setOnClickListener(handlerSubAndroidViewViewOnClickListenerMSubListener);
            this.delete.setOnClickListener(handlerDeleteAndroidViewViewOnClickListenerMDeleteListener);
        }
        // Applies the text under the product mask, so a handler-only change leaves the title and
        // price alone.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, productTitleJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, stringValueOfProductPrice);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.talsazo.adapter.CartProductAdapter.UserClickHandler value;
        /**
         * Returns null for a null handler so that no listener is set, and this wrapper otherwise.
         * The other two classes do the same for add and delete.
         */
        public OnClickListenerImpl setValue(com.talsazo.adapter.CartProductAdapter.UserClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the tapped view to the handler's sub method.
            this.value.sub(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.talsazo.adapter.CartProductAdapter.UserClickHandler value;
        public OnClickListenerImpl1 setValue(com.talsazo.adapter.CartProductAdapter.UserClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.add(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.talsazo.adapter.CartProductAdapter.UserClickHandler value;
        public OnClickListenerImpl2 setValue(com.talsazo.adapter.CartProductAdapter.UserClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.delete(arg0);
        }
    }

    /**
     * Uses the default binding component and lets DataBindingUtil build the binding for
     * row_cart_products.
     */
    public static RowCartProductsBinding inflate(LayoutInflater inflater,
                                                 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RowCartProductsBinding inflate(LayoutInflater inflater,
                                                 ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RowCartProductsBinding) DataBindingUtil
                .<RowCartProductsBinding>inflate(inflater, R.layout.row_cart_products,
                        root, attachToRoot, bindingComponent);
    }


    /**
     * Inflates without a parent and checks the result through bind.
     */
    public static RowCartProductsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RowCartProductsBinding inflate(LayoutInflater inflater,
                                                 DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.row_cart_products, null, false),
                bindingComponent);
    }


    public static RowCartProductsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects any root whose tag is not this layout's tag by throwing RuntimeException, so the
     * constructor only sees a matching view.
     */
    public static RowCartProductsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/row_cart_products_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowCartProductsBinding(bindingComponent, view);
    }

}
