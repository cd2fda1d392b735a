/*
 * Binds one category row: a clickable root layout, an image and a title are filled from a CatPOJO
 * category, and root clicks are forwarded to a UserClickHandler. Each setter stores its value,
 * sets a dirty bit and requests a rebind. executeBindings then takes and clears the bits under the
 * lock and rewrites only the views whose inputs changed. The static inflate and bind methods build
 * the object from the row_product_category layout, and each one ends in the constructor, which
 * marks everything dirty so the first pass fills all three views.
 */
package com.talsazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsazo.controls.CTextView;

public class RowProductCategoryBinding extends ViewDataBinding {
    /**
     * Both are null, so mapBindings receives no included layouts and no extra id table for this
     * layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mRootLayout;
    private final ImageView mImageView;
    private final CTextView mTitleView;
    // variables
    private com.talsazo.pojo.Product.CatPOJO mCategory;
    private com.talsazo.adapter.CategoryAdapter.UserClickHandler mHandler;
    // listeners
    private OnClickListenerImpl mOnClickListener;

    /**
     * Bit 0x1 marks category, 0x2 marks handler and 0x4 asks for a full refresh. The starting
     * value of -1 has every bit set, but the constructor replaces it through invalidateAll.
     */
    private long mDirtyFlags = -1;
    public RowProductCategoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 3 slots: slot 0 is the root layout, slot 1 the image and slot 2 the title.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mImageView = (ImageView) bindings[1];
        this.mImageView.setTag(null);
        this.mTitleView = (CTextView) bindings[2];
        this.mTitleView.setTag(null);
        setRootTag(root);
        // Without this call nothing would be dirty, and the views would keep their layout defaults
        // until a setter ran.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than OR-ing them in. Dropping the other bits loses
                // nothing, because 0x4 passes both the 0x5 and the 0x6 tests in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an id that is not category or handler. A value of the wrong type fails
        // the cast and throws ClassCastException.
        boolean variableSet = true;
            switch(variableId) {
                case com.talsazo.BR.category :
                    setCategory((com.talsazo.pojo.Product.CatPOJO) variable);
                    break;
                case com.talsazo.BR.handler :
                    setHandler((com.talsazo.adapter.CategoryAdapter.UserClickHandler) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setCategory(com.talsazo.pojo.Product.CatPOJO Category) {
        this.mCategory = Category;
        synchronized(this) {
            // Only the flag update is locked. The field itself is written before the lock is
            // taken.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.talsazo.BR.category);
        super.requestRebind();
    }
    public com.talsazo.pojo.Product.CatPOJO getCategory() {
        return mCategory;
    }
    public void setHandler(com.talsazo.adapter.CategoryAdapter.UserClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 affects only the click listener. The image and title are left alone on the
            // next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.talsazo.BR.handler);
        super.requestRebind();
    }
    public com.talsazo.adapter.CategoryAdapter.UserClickHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the bits together means a setter that runs during this pass sets
        // fresh bits, which the next pass then picks up.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryCatImage = null;
        android.view.View.OnClickListener androidViewViewOnClickListener = null;
        com.talsazo.pojo.Product.CatPOJO category = mCategory;
        com.talsazo.adapter.CategoryAdapter.UserClickHandler handler = mHandler;
        java.lang.String categoryCat = null;

        // 0x5 tests the category bit and the full-refresh bit. For example, after setHandler alone
        // the flags are 0x2, and 0x2 & 0x5 = 0, so the image and title are not touched.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null category both strings stay null, and null is what gets passed on to
                // the image and title below.
                if (category != null) {
                    // read category.cat_image
                    categoryCatImage = category.cat_image;
                    // read category.cat
                    categoryCat = category.cat;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (handler != null) {
                    // read handler::onClick
                    androidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new OnClickListenerImpl()) : mOnClickListener).setValue(handler));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // If the handler is null the listener stays null, so this call removes any click
            // listener set earlier.
            this.mRootLayout.setOnClickListener(androidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.talsazo.binding.CustomBindingAdapter.loadImage(this.mImageView, categoryCatImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, categoryCat);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.talsazo.adapter.CategoryAdapter.UserClickHandler value;
        public OnClickListenerImpl setValue(com.talsazo.adapter.CategoryAdapter.UserClickHandler value) {
            this.value = value;
            // Returns this object for a non-null handler and null otherwise, so the caller never
            // gets a listener that wraps nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the clicked view to the handler stored by the last setValue.
            this.value.onClick(arg0); 
        }
    }

    public static RowProductCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RowProductCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RowProductCategoryBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.talsazo.R.layout.row_product_category, root, attachToRoot, bindingComponent);
    }
    public static RowProductCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RowProductCategoryBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout's root tag is checked.
        return bind(inflater.inflate(com.talsazo.R.layout.row_product_category, null, false), bindingComponent);
    }
    public static RowProductCategoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RowProductCategoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact tag. Any other view is rejected with a RuntimeException
        // before the constructor runs.
        if (!"layout/row_product_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowProductCategoryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
