/*
 * Binds one FAQ category row: the category text from a Faq.FaqPOJO fills one text view, and a tap
 * anywhere on the row container goes to FaqCategoryAdapter.UserClickHandler.onClick. Setting the
 * faq sets bit 0x1 and setting the handler sets 0x2. executeBindings reads and clears the bits,
 * then refreshes the text for 0x5 and the listener for 0x6; the 0x4 from invalidateAll matches
 * both masks.
 */
package com.talsazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsazo.R;

public class RowFaqBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both are null, so the two views are found through their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout container;
    private final com.talsazo.controls.CTextView catText;
    // variables
    private OnClickListenerImpl mClickListener;
    private com.talsazo.adapter.FaqCategoryAdapter.UserClickHandler mHandler;
    private com.talsazo.pojo.Faq.FaqPOJO mFaq;
    /**
     * Bit 0x1 means the faq changed, 0x2 the handler changed, and 0x4 a full rebind; -1 sets every
     * bit until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RowFaqBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the root container and index 1 is the category text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.catText = (com.talsazo.controls.CTextView) bindings[1];
        this.catText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind of the text and the listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Returns false for unknown ids. A value of the wrong type makes the cast throw
     * ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case com.talsazo.BR.faq :
                setFaq((com.talsazo.pojo.Faq.FaqPOJO) variable);
                break;
            case com.talsazo.BR.handler :
                setHandler((com.talsazo.adapter.FaqCategoryAdapter.UserClickHandler) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which refreshes only the category text.
     */
    public void setFaq(com.talsazo.pojo.Faq.FaqPOJO Faq) {
        this.mFaq = Faq;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.talsazo.BR.faq);
        super.requestRebind();
    }
    public com.talsazo.pojo.Faq.FaqPOJO getFaq() {
        return mFaq;
    }
    /**
     * Sets bit 0x2, which rewires only the container's click listener.
     */
    public void setHandler(com.talsazo.adapter.FaqCategoryAdapter.UserClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.talsazo.BR.handler);
        super.requestRebind();
    }
    public com.talsazo.adapter.FaqCategoryAdapter.UserClickHandler getHandler() {
        return mHandler;
    }

    /**
     * No observable fields are registered, so field changes never trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock so that concurrent setters are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handlerClickAndroidViewViewOnClickListenerMClickListener = null;
        com.talsazo.pojo.Faq.FaqPOJO faq = mFaq;
        java.lang.String faqCat = null;
        com.talsazo.adapter.FaqCategoryAdapter.UserClickHandler handler = mHandler;

        // A null faq leaves the text null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (faq != null) {
                    // read faq.cat
                    faqCat = faq.cat;
                }
        }
        // With a null handler the local stays null and the container gets a null listener.
        if ((dirtyFlags & 0x6L) != 0) {
                if (handler != null) {
                    if (mClickListener == null) {
                        mClickListener = new OnClickListenerImpl();
                    }
                    handlerClickAndroidViewViewOnClickListenerMClickListener = mClickListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The listener sits on the root container, so a tap anywhere in the row reaches the
            // handler.
            this.container.setOnClickListener(handlerClickAndroidViewViewOnClickListenerMClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.catText, faqCat);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.talsazo.adapter.FaqCategoryAdapter.UserClickHandler value;
        /**
         * Returns null for a null handler and this wrapper otherwise; onClick passes the tapped
         * view to the handler's onClick.
         */
        public OnClickListenerImpl setValue(com.talsazo.adapter.FaqCategoryAdapter.UserClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }

    public static RowFaqBinding inflate(LayoutInflater inflater,
                                        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RowFaqBinding inflate(LayoutInflater inflater,
                                        ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RowFaqBinding) DataBindingUtil
                .<RowFaqBinding>inflate(inflater, R.layout.row_faq,
                        root, attachToRoot, bindingComponent);
    }


    public static RowFaqBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and verifies the root tag through bind.
     */
    public static RowFaqBinding inflate(LayoutInflater inflater,
                                        DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.row_faq, null, false),
                bindingComponent);
    }


    public static RowFaqBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the root carries the row_faq tag.
     */
    public static RowFaqBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/row_faq_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowFaqBinding(bindingComponent, view);
    }

}
