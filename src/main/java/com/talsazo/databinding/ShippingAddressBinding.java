/*
 * Holds direct references to the input views of the shipping-address form: six text fields and two
 * buttons inside a ScrollView root. No variables are bound. setVariable accepts none, and
 * executeBindings only clears the dirty flags, so no view is ever written to. Callers read and
 * write the public view fields themselves after building the object through inflate or bind, which
 * check the root tag of the shipping_address layout.
 */
package com.talsazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.talsazo.R;
import com.talsazo.controls.CButton;
import com.talsazo.controls.CEditText;

public class ShippingAddressBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. mapBindings uses it to find these views by id,
     * since they are not bound to any variable.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
//  views
    public final CButton btnState;
    public final CButton btnUpdate;
    public final CEditText edAddressOne;
    public final CEditText edAddressTwo;
    public final CEditText edCity;
    public final CEditText edFirstName;
    public final CEditText edLastName;
    public final CEditText edPostcode;
    private final ScrollView mRootView;

    /**
     * The only bit used is 0x1, a full refresh, which executeBindings clears without doing any
     * further work.
     */
    private long mDirtyFlags = -1;

    static {
        // Slots 1 to 8 match the casts in the constructor, and slot 0 is left for the root
        // ScrollView.
        sViewsWithIds.put(R.id.ed_first_name, 1);
        sViewsWithIds.put(R.id.ed_last_name, 2);
        sViewsWithIds.put(R.id.ed_address_one, 3);
        sViewsWithIds.put(R.id.ed_address_two, 4);
        sViewsWithIds.put(R.id.btn_state, 5);
        sViewsWithIds.put(R.id.ed_city, 6);
        sViewsWithIds.put(R.id.ed_postcode, 7);
        sViewsWithIds.put(R.id.btn_update, 8);
    }
    public ShippingAddressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are 9 slots: the root plus the eight views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnState = (CButton) bindings[5];
        this.btnUpdate = (CButton) bindings[8];
        this.edAddressOne = (CEditText) bindings[3];
        this.edAddressTwo = (CEditText) bindings[4];
        this.edCity = (CEditText) bindings[6];
        this.edFirstName = (CEditText) bindings[1];
        this.edLastName = (CEditText) bindings[2];
        this.edPostcode = (CEditText) bindings[7];
        this.mRootView = (ScrollView) bindings[0];
        // Only the root's tag is cleared here. The views found by id keep whatever tags they have.
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one refresh bit, so hasPendingBindings reports true until the next
                // executeBindings runs.
                mDirtyFlags = 0x1L;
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
            // No variables exist, so every id is refused and the value is ignored.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing here is observed, so a field change never triggers a
        // rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags but writes no views. The only effect of a pass is that
        // hasPendingBindings returns false afterward.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ShippingAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ShippingAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ShippingAddressBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.talsazo.R.layout.shipping_address, root, attachToRoot, bindingComponent);
    }
    public static ShippingAddressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ShippingAddressBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then passes the result to bind, which checks its tag.
        return bind(inflater.inflate(com.talsazo.R.layout.shipping_address, null, false), bindingComponent);
    }
    public static ShippingAddressBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ShippingAddressBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root view whose tag is anything but this string makes bind throw a RuntimeException.
        if (!"layout/shipping_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShippingAddressBinding(bindingComponent, view);
    }
}
