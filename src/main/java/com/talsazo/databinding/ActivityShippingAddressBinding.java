/*
 * Binds an inflated activity_shipping_address tree to a LinearLayout root field, a back image, two
 * buttons and six text inputs exposed as public fields. Every static inflate and bind call ends in
 * the constructor, which maps the tree into 10 slots, assigns the fields and marks the binding
 * dirty. The layout has no variables or observable fields, so the dirty flag only tracks whether a
 * scheduled rebind pass has run; that pass changes no view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsazo.R;
import com.talsazo.controls.CButton;
import com.talsazo.controls.CEditText;

public class ActivityShippingAddressBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.ed_first_name, 2);
        sViewsWithIds.put(R.id.ed_last_name, 3);
        sViewsWithIds.put(R.id.ed_address_one, 4);
        sViewsWithIds.put(R.id.ed_address_two, 5);
        sViewsWithIds.put(R.id.btn_state, 6);
        sViewsWithIds.put(R.id.ed_city, 7);
        sViewsWithIds.put(R.id.ed_postcode, 8);
        sViewsWithIds.put(R.id.btn_update, 9);
    }

    // views
    public final LinearLayout activityUpload;
    public final ImageView btnBack;
    public final CButton btnState;
    public final CButton btnUpdate;
    public final CEditText edAddressOne;
    public final CEditText edAddressTwo;
    public final CEditText edCity;
    public final CEditText edFirstName;
    public final CEditText edLastName;
    public final CEditText edPostcode;

    // dirty flag
    private long mDirtyFlags = -1;

    /**
     * Expects the root of an activity_shipping_address tree; bind verifies its tag before getting
     * here.
     */
    public ActivityShippingAddressBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields are declared, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        // Puts the root in bindings[0] and each listed id in its mapped slot; for example,
        // R.id.ed_postcode goes to bindings[8].
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // A view in the layout with a different type than expected makes the cast throw
        // ClassCastException.
        this.activityUpload = (LinearLayout) bindings[0];
        // Removing the layout tag means a repeated bind on this root fails the tag check.
        this.activityUpload.setTag(null);
        this.btnBack = (ImageView) bindings[1];
        this.btnState = (CButton) bindings[6];
        this.btnUpdate = (CButton) bindings[9];
        this.edAddressOne = (CEditText) bindings[4];
        this.edAddressTwo = (CEditText) bindings[5];
        this.edCity = (CEditText) bindings[7];
        this.edFirstName = (CEditText) bindings[2];
        this.edLastName = (CEditText) bindings[3];
        this.edPostcode = (CEditText) bindings[8];
        // Stores this binding on the root for later lookup from the view.
        setRootTag(root);
        // Kept as the last step so the scheduled pass runs on a fully assigned binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes happen under this object's lock, matching the locked clear in executeBindings.
        synchronized(this) {
                // Bit 0 is the only flag used. The field starts at -1, which is also nonzero and
                // so already pending.
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings for a later pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until a rebind pass has zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            // The layout declares no variables, so false is returned for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock; there is no expression to evaluate
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Nullable
    public static ActivityShippingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityShippingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate activity_shipping_address under root, attaching it only if
        // attachToRoot is true, and build the binding.
        return (ActivityShippingAddressBinding)DataBindingUtil.<ActivityShippingAddressBinding>inflate(inflater, R.layout.activity_shipping_address, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static ActivityShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityShippingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then runs the tag check through bind.
        return bind(inflater.inflate(R.layout.activity_shipping_address, null, false), bindingComponent);
    }
    @Nullable
    public static ActivityShippingAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityShippingAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Anything other than a view tagged layout/activity_shipping_address_0, including an
        // already bound root, raises RuntimeException.
        if (!"layout/activity_shipping_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityShippingAddressBinding(bindingComponent, view);
    }
}
