/*
 * Binds one FAQ entry to a row that has a linear layout root and two text views, putting the
 * entry's title in the first text view and its description in the second. setFaq and setVariable
 * store the entry, set a dirty bit and ask for a rebind. executeBindings later takes and clears
 * the dirty bits under the object's lock and writes the text. Instances come from the static
 * inflate and bind methods, and bind rejects any root whose tag does not name this layout.
 */
package com.talsazo.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class RowFaqItemsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public RowFaqItemsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Collects the layout's three tagged views into an array indexed by tag number, with the
        // root at index 0; the casts below expect a linear layout at 0 and the two text views at 1
        // and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.talsazo.controls.CTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.talsazo.controls.CTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills both text views even if setFaq is never
        // called; with no entry set, both get null text.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full refresh. executeBindings tests the mask 0x3, so this bit
                // alone rewrites both text views.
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
            // Any id other than the faq variable returns false and changes nothing, which tells
            // the caller the variable does not belong to this layout.
            switch (variableId) {
                case com.talsazo.BR.faq :
                    setFaq((com.talsazo.pojo.Faq.ProductPOJO) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;    }

    /**
     * Pending-change bits: 0x1 after setFaq and 0x2 after invalidateAll. They are read and written
     * under this object's lock.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout mboundView0;
    private final com.talsazo.controls.CTextView mboundView1;
    private final com.talsazo.controls.CTextView mboundView2;
    private com.talsazo.pojo.Faq.ProductPOJO mFaq;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step. A setFaq that lands during the rest
            // of this pass sets a fresh bit and schedules another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String faqDescription = null;
        com.talsazo.pojo.Faq.ProductPOJO faq = mFaq;
        java.lang.String faqTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null entry leaves both strings null, so the text views are emptied instead of
                // keeping the previous entry's text.
                if (faq != null) {
                    // read faq.description
                    faqDescription = faq.description;
                    // read faq.title
                    faqTitle = faq.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, faqTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, faqDescription);
        }
    }
    /**
     * Sets the variable value for faq
     * @param Faq the FAQ entry to bind
     */
    public void setFaq(com.talsazo.pojo.Faq.ProductPOJO Faq) {
        mFaq = Faq;
        synchronized(this) {
            // The bit is set before the rebind is requested, so the scheduled pass sees that the
            // entry changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.talsazo.BR.faq);
        super.requestRebind();
    }
    public com.talsazo.pojo.Faq.ProductPOJO getFaq() {
        return mFaq;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed fields, so no field-change callback can trigger
        // a rebind.
        return false;
    }

    public static RowFaqItemsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RowFaqItemsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RowFaqItemsBinding>inflate(inflater, com.talsazo.R.layout.row_faq_items, root, attachToRoot, bindingComponent);
    }
    public static RowFaqItemsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RowFaqItemsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the new root through the tag
        // check in bind.
        return bind(inflater.inflate(com.talsazo.R.layout.row_faq_items, null, false), bindingComponent);
    }
    public static RowFaqItemsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RowFaqItemsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The literal is on the left, so a view with no tag fails with this exception rather than
        // a null pointer error.
        if (!"layout/row_faq_items_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowFaqItemsBinding(bindingComponent, view);
    }
}
