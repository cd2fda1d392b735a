/*
 * Gives typed access to the profile layout's two name fields and update button without id lookups.
 * Every inflate path ends in bind(view, component), which checks the root's tag before the
 * constructor walks the tree once with mapBindings and keeps the views it finds. With nothing to
 * bind, the dirty-flag methods only record whether a rebind is pending, and executeBindings
 * changes no view.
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
import android.widget.LinearLayout;

import com.talsazo.R;
import com.talsazo.controls.CButton;
import com.talsazo.controls.CEditText;

/**
 * Binding for profile: the name fields and the update button. The layout declares no variables.
 */
public class ProfileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings. Slot 0 holds the root, so ids
     * start at 1, and the size passed in the constructor is the highest slot plus one: 3 + 1 = 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ed_first_name, 1);
        sViewsWithIds.put(R.id.ed_last_name, 2);
        sViewsWithIds.put(R.id.btn_update, 3);
    }

    // views
    @NonNull
    public final CButton btnUpdate;
    @NonNull
    public final CEditText edFirstName;
    @NonNull
    public final CEditText edLastName;
    @NonNull
    private final LinearLayout mboundView0;

    // dirty flag
    private long mDirtyFlags = -1;

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnUpdate = (CButton) bindings[3];
        this.edFirstName = (CEditText) bindings[1];
        this.edLastName = (CEditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so a later bind on the same root fails the
        // check in bind instead of wrapping the tree a second time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The -1 from the field initializer is replaced by 1 here and a rebind is scheduled, so
        // hasPendingBindings reports true until the first executeBindings clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means an invalidateAll that lands after the clear
        // sets the flag again and schedules another pass, rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Nullable
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ProfileBinding)DataBindingUtil.<ProfileBinding>inflate(inflater, R.layout.profile, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, and then
        // goes through bind.
        return bind(inflater.inflate(R.layout.profile, null, false), bindingComponent);
    }
    @Nullable
    public static ProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ProfileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileBinding(bindingComponent, view);
    }
}
