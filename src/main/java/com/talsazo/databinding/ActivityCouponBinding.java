/*
 * Turns an inflated activity_coupon view tree into a binding object whose public final fields hold
 * its typed views. Every static inflate and bind method ends in the constructor. The constructor
 * maps the tree into a 14-slot array by id, copies each slot into a field, then marks the binding
 * dirty. The layout declares no variables and no observable fields, so a rebind pass only clears
 * mDirtyFlags and never touches a view.
 */
package com.talsazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsazo.R;
import com.talsazo.controls.CButton;
import com.talsazo.controls.CEditText;
import com.talsazo.controls.CTextView;

public class ActivityCouponBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.tv_subtotal, 3);
        sViewsWithIds.put(R.id.tv_shipping_charge, 4);
        sViewsWithIds.put(R.id.coupon, 5);
        sViewsWithIds.put(R.id.tv_discount, 6);
        sViewsWithIds.put(R.id.payable, 7);
        sViewsWithIds.put(R.id.tv_payable, 8);
        sViewsWithIds.put(R.id.tv_total, 9);
        sViewsWithIds.put(R.id.ed_coupon, 10);
        sViewsWithIds.put(R.id.checkbox, 11);
        sViewsWithIds.put(R.id.btn_apply_coupon, 12);
        sViewsWithIds.put(R.id.btn_checkout, 13);
    }

    // views
    public final LinearLayout activityUpload;
    public final CButton btnApplyCoupon;
    public final ImageView btnBack;
    public final CButton btnCheckout;
    public final CheckBox checkbox;
    public final LinearLayout coupon;
    public final CEditText edCoupon;
    public final LinearLayout payable;
    public final LinearLayout recyclerView;
    public final CTextView tvDiscount;
    public final CTextView tvPayable;
    public final CTextView tvShippingCharge;
    public final CTextView tvSubtotal;
    public final CTextView tvTotal;

    // dirty flag
    private long mDirtyFlags = -1;

    /**
     * Expects the root of an activity_coupon tree. The static bind methods check the root's tag
     * before calling here.
     */
    public ActivityCouponBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that this binding tracks no observable fields, which is why
        // onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        // Fills slot 0 with root itself and slot n with the view whose id maps to n in
        // sViewsWithIds; for example, R.id.checkbox lands in bindings[11].
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // Each cast throws ClassCastException if the view at that id in the layout has a different
        // type.
        this.activityUpload = (LinearLayout) bindings[0];
        // Clears the layout tag on the root, so a second bind on the same view fails its tag
        // check.
        this.activityUpload.setTag(null);
        this.btnApplyCoupon = (CButton) bindings[12];
        this.btnBack = (ImageView) bindings[1];
        this.btnCheckout = (CButton) bindings[13];
        this.checkbox = (CheckBox) bindings[11];
        this.coupon = (LinearLayout) bindings[5];
        this.edCoupon = (CEditText) bindings[10];
        this.payable = (LinearLayout) bindings[7];
        this.recyclerView = (LinearLayout) bindings[2];
        this.tvDiscount = (CTextView) bindings[6];
        this.tvPayable = (CTextView) bindings[8];
        this.tvShippingCharge = (CTextView) bindings[4];
        this.tvSubtotal = (CTextView) bindings[3];
        this.tvTotal = (CTextView) bindings[9];
        // Registers this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Runs last, after every field is set, so the first executeBindings pass sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flags are written and read under this object's lock so that this write and the clear in
        // executeBindings cannot interleave across threads.
        synchronized(this) {
                // Bit 0 is the only flag in use. The field starts at -1 (all bits set), so pending
                // work is reported even before this runs.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings has reset the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            // The layout has no binding variables, so false is returned for every variableId.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags in one locked step, so an invalidateAll racing with this pass
        // is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Nullable
    public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component currently set as default in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_coupon under root, attaches it only when attachToRoot
        // is true, and returns the binding for the new tree.
        return (ActivityCouponBinding)DataBindingUtil.<ActivityCouponBinding>inflate(inflater, R.layout.activity_coupon, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates the result through bind.
        return bind(inflater.inflate(R.layout.activity_coupon, null, false), bindingComponent);
    }
    @Nullable
    public static ActivityCouponBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityCouponBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged layout/activity_coupon_0 is accepted. An untagged view, a view from
        // another layout or an already bound root raises RuntimeException.
        if (!"layout/activity_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCouponBinding(bindingComponent, view);
    }
}
