/*
 * Binds a testimonial row: an image and three text views, for title, designation and content, are
 * filled from one testimonialPOJO. setTestimonial stores the object, sets a dirty bit and asks for
 * a rebind. executeBindings then copies the four fields and writes them to their views. The
 * constructor marks a full refresh, so the first pass fills every view even if no testimonial has
 * been set. The static inflate and bind methods all end in that constructor, once the root tag of
 * the row_testimonial layout has been checked.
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

public class RowTestimonialBinding extends ViewDataBinding {
    /**
     * Both are null, so mapBindings gets no included layouts and no id-only views for this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mRootLayout;
    private final ImageView mImageView;
    private final CTextView mTitleView;
    private final CTextView mDesignationView;
    private final CTextView mContentView;
    // variables
    private com.talsazo.pojo.Testimonial.testimonialPOJO mTestimonial;

    /**
     * Bit 0x1 marks the testimonial and 0x2 a full refresh. The starting value of -1 is replaced
     * through invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;
    public RowTestimonialBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 5 slots: slot 0 is the root layout, then the image, title, designation and
        // content in that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mImageView = (ImageView) bindings[1];
        this.mImageView.setTag(null);
        this.mTitleView = (CTextView) bindings[2];
        this.mTitleView.setTag(null);
        this.mDesignationView = (CTextView) bindings[3];
        this.mDesignationView.setTag(null);
        this.mContentView = (CTextView) bindings[4];
        this.mContentView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings writes all four views.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x2 and drops any testimonial bit, which is harmless because 0x2
                // alone passes the 0x3 test.
                mDirtyFlags = 0x2L;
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
        // Only the testimonial id is accepted. For any other id the method returns false, and a
        // wrongly typed value throws ClassCastException at the cast.
        boolean variableSet = true;
            switch(variableId) {
                case com.talsazo.BR.testimonial :
                    setTestimonial((com.talsazo.pojo.Testimonial.testimonialPOJO) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;
    }

    public void setTestimonial(com.talsazo.pojo.Testimonial.testimonialPOJO Testimonial) {
        this.mTestimonial = Testimonial;
        synchronized(this) {
            // The new object is stored before the lock is taken. Only the dirty bit is updated
            // under the lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.talsazo.BR.testimonial);
        super.requestRebind();
    }
    public com.talsazo.pojo.Testimonial.testimonialPOJO getTestimonial() {
        return mTestimonial;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and cleared together, so a setTestimonial call made during this pass
        // is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String testimonialImage = null;
        com.talsazo.pojo.Testimonial.testimonialPOJO testimonial = mTestimonial;
        java.lang.String testimonialDesignation = null;
        java.lang.String testimonialContent = null;
        java.lang.String testimonialTitle = null;

        // Either bit passes 0x3, so a new testimonial and a full refresh do the same work. For
        // example, with flags of 0x1, 0x1 & 0x3 = 1 and all four fields are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null testimonial leaves all four strings null, and those nulls are passed on
                // to the views below.
                if (testimonial != null) {
                    // read testimonial.image
                    testimonialImage = testimonial.image;
                    // read testimonial.designation
                    testimonialDesignation = testimonial.designation;
                    // read testimonial.content
                    testimonialContent = testimonial.content;
                    // read testimonial.title
                    testimonialTitle = testimonial.title;
                }
        }
        // This repeats the same mask as above, so whenever the fields are read, the image and all
        // three texts are rewritten together.
        if ((dirtyFlags & 0x3L) != 0) {

            com.talsazo.binding.CustomBindingAdapter.loadImage(this.mImageView, testimonialImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleView, testimonialTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mDesignationView, testimonialDesignation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mContentView, testimonialContent);
        }
    }

    public static RowTestimonialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static RowTestimonialBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (RowTestimonialBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.talsazo.R.layout.row_testimonial, root, attachToRoot, bindingComponent);
    }
    public static RowTestimonialBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static RowTestimonialBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then runs bind, which checks the tag.
        return bind(inflater.inflate(com.talsazo.R.layout.row_testimonial, null, false), bindingComponent);
    }
    public static RowTestimonialBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static RowTestimonialBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root whose tag is not exactly this string is rejected with a RuntimeException.
        if (!"layout/row_testimonial_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowTestimonialBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): testimonial
        flag 1 (0x2L): null
    flag mapping end*/
}
