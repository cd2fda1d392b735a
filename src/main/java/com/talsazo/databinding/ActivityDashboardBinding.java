/*
 * Wraps an inflated activity_dashboard tree, whose root is a DrawerLayout, in a binding that
 * exposes the toolbar, title views, content frame, navigation view and ten buttons as typed public
 * fields. All four static factories funnel into the constructor. The constructor maps the tree
 * into 16 slots, assigns the fields from those slots, then sets the dirty flag and requests a
 * rebind. Because no variables or observable fields exist, setVariable, onFieldChange and
 * executeBindings change no view; mDirtyFlags only records whether a rebind pass is still pending.
 */
package com.talsazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talsazo.R;
import com.talsazo.controls.CButton;
import com.talsazo.controls.CTextView;

public class ActivityDashboardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.title_logo, 3);
        sViewsWithIds.put(R.id.main_content, 4);
        sViewsWithIds.put(R.id.nav_view, 5);
        sViewsWithIds.put(R.id.btn_home, 6);
        sViewsWithIds.put(R.id.btn_cart, 7);
        sViewsWithIds.put(R.id.btn_testimonials, 8);
        sViewsWithIds.put(R.id.btn_faq, 9);
        sViewsWithIds.put(R.id.btn_terms_and_conditions, 10);
        sViewsWithIds.put(R.id.btn_history, 11);
        sViewsWithIds.put(R.id.btn_contact_us, 12);
        sViewsWithIds.put(R.id.btn_settings, 13);
        sViewsWithIds.put(R.id.btn_login, 14);
        sViewsWithIds.put(R.id.btn_share, 15);
    }

    // views
    public final CButton btnCart;
    public final CButton btnContactUs;
    public final CButton btnFaq;
    public final CButton btnHistory;
    public final CButton btnHome;
    public final CButton btnLogin;
    public final CButton btnSettings;
    public final CButton btnShare;
    public final CButton btnTermsAndConditions;
    public final CButton btnTestimonials;
    public final DrawerLayout drawerLayout;
    public final FrameLayout mainContent;
    public final NavigationView navView;
    public final CTextView title;
    public final ImageView titleLogo;
    public final Toolbar toolbar;

    // dirty flag
    private long mDirtyFlags = -1;

    /**
     * root must be the top of an activity_dashboard tree; the bind factory checks its tag first.
     */
    public ActivityDashboardBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local observable fields are registered, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        // Each id's slot comes from sViewsWithIds; for example, R.id.btn_share maps to 15, so
        // bindings[15] becomes btnShare.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        // Each cast relies on the view type declared in the layout, and a mismatch throws
        // ClassCastException during construction.
        this.btnCart = (CButton) bindings[7];
        this.btnContactUs = (CButton) bindings[12];
        this.btnFaq = (CButton) bindings[9];
        this.btnHistory = (CButton) bindings[11];
        this.btnHome = (CButton) bindings[6];
        this.btnLogin = (CButton) bindings[14];
        this.btnSettings = (CButton) bindings[13];
        this.btnShare = (CButton) bindings[15];
        this.btnTermsAndConditions = (CButton) bindings[10];
        this.btnTestimonials = (CButton) bindings[8];
        // Slot 0 holds the root view itself, here the DrawerLayout.
        this.drawerLayout = (DrawerLayout) bindings[0];
        // Clears the layout tag so it cannot be matched again; calling bind on this root a second
        // time therefore throws.
        this.drawerLayout.setTag(null);
        this.mainContent = (FrameLayout) bindings[4];
        this.navView = (NavigationView) bindings[5];
        this.title = (CTextView) bindings[2];
        this.titleLogo = (ImageView) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        // Attaches this binding to the root so it can be retrieved from the view later.
        setRootTag(root);
        // Runs after all fields are assigned, so the scheduled pass never sees a half-built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this flag write ordered against the read-and-clear in executeBindings.
        synchronized(this) {
                // Uses only bit 0. The initial -1 already counts as dirty before this line runs.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings rather than calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            // There are no layout variables, so every variableId is rejected with false.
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
            // Takes the current flags and zeroes them atomically. No binding expressions follow,
            // so the views are left unchanged.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Nullable
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_dashboard into root, attaches it only when attachToRoot is true, and
        // returns the binding DataBindingUtil creates for it.
        return (ActivityDashboardBinding)DataBindingUtil.<ActivityDashboardBinding>inflate(inflater, R.layout.activity_dashboard, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then passes the new root through bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.activity_dashboard, null, false), bindingComponent);
    }
    @Nullable
    public static ActivityDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static ActivityDashboardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged layout/activity_dashboard_0; any other tag, including null,
        // raises RuntimeException with the tag found.
        if (!"layout/activity_dashboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDashboardBinding(bindingComponent, view);
    }
}
