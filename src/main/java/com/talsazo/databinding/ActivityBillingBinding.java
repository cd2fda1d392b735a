/*
 * Binding for the activity_billing form layout. It maps the root and twelve id-bearing views,
 * including the name, address, phone, email, city and postcode fields, a checkbox and two buttons,
 * into final fields. Instances come from the static inflate or bind methods, and bind first checks
 * the root's layout tag. With no layout variables, executeBindings only clears the dirty flags, so
 * the form's values are read and written through the exposed fields.
 */
package com.talsazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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

public class ActivityBillingBinding extends ViewDataBinding
{

	private static final ViewDataBinding.IncludedLayouts sIncludes;

	private static final SparseIntArray sViewsWithIds;

	static
	{
		sIncludes = null;
		// Each id's value is its index in the bindings array. Index 0 belongs to the root, and the
		// ids run from 1 up to 12.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.btn_back, 1);
		sViewsWithIds.put(R.id.ed_first_name, 2);
		sViewsWithIds.put(R.id.ed_last_name, 3);
		sViewsWithIds.put(R.id.ed_address_one, 4);
		sViewsWithIds.put(R.id.ed_address_two, 5);
		sViewsWithIds.put(R.id.ed_phone_number, 6);
		sViewsWithIds.put(R.id.ed_email, 7);
		sViewsWithIds.put(R.id.btn_state, 8);
		sViewsWithIds.put(R.id.ed_city, 9);
		sViewsWithIds.put(R.id.ed_postcode, 10);
		sViewsWithIds.put(R.id.checkbox, 11);
		sViewsWithIds.put(R.id.btn_update, 12);
	}

	public final LinearLayout activityUpload;
	public final ImageView btnBack;
	public final CButton btnState;
	public final CButton btnUpdate;
	public final CheckBox checkbox;
	public final CEditText edAddressOne;
	public final CEditText edAddressTwo;
	public final CEditText edCity;
	public final CEditText edEmail;
	public final CEditText edFirstName;
	public final CEditText edLastName;
	public final CEditText edPhoneNumber;
	public final CEditText edPostcode;
	private long mDirtyFlags;

	public ActivityBillingBinding(DataBindingComponent bindingComponent, View root)
	{
		super(bindingComponent, root, 0);
		// -1 marks all bits dirty while the fields are being assigned; invalidateAll then sets the
		// single flag this binding uses.
		this.mDirtyFlags = -1L;
		// 13 slots are the root plus twelve mapped ids. The count must exceed the largest index,
		// 12, or that slot would not exist.
		Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
		this.activityUpload = (LinearLayout) bindings[0];
		// The root's layout tag has served its purpose once bind checked it, so it is cleared
		// before setRootTag attaches this binding to the root.
		this.activityUpload.setTag(null);
		this.btnBack = (ImageView) bindings[1];
		this.btnState = (CButton) bindings[8];
		this.btnUpdate = (CButton) bindings[12];
		this.checkbox = (CheckBox) bindings[11];
		this.edAddressOne = (CEditText) bindings[4];
		this.edAddressTwo = (CEditText) bindings[5];
		this.edCity = (CEditText) bindings[9];
		this.edEmail = (CEditText) bindings[7];
		this.edFirstName = (CEditText) bindings[2];
		this.edLastName = (CEditText) bindings[3];
		this.edPhoneNumber = (CEditText) bindings[6];
		this.edPostcode = (CEditText) bindings[10];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			// Only bit 1 is ever set, so any non-zero value means a rebind is pending.
			this.mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			// Read under the same lock that invalidateAll and executeBindings take, so a
			// half-updated value is never seen.
			return this.mDirtyFlags != 0L;
		}
	}
	public boolean setVariable(int variableId, Object variable)
	{
		// Every variable id is refused with false, because the billing layout declares none.
		return false;
	}
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		// No observable fields are registered, so no field change can mark this binding dirty.
		return false;
	}

	@Override
	protected void executeBindings()
	{
		long dirtyFlags;
		synchronized (this)
		{
			// The flags are copied and zeroed in one locked step. A request arriving afterwards
			// sets them again and is handled on the next pass.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
	}
	public static ActivityBillingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
	{
		// Uses the default DataBindingComponent; the four-argument overload below lets a caller
		// pass its own.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityBillingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
	{
		return (ActivityBillingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_billing, root, attachToRoot, bindingComponent);
	}
	public static ActivityBillingBinding inflate(LayoutInflater inflater)
	{
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityBillingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent)
	{
		// Inflating with a null parent gives a detached root, which bind then checks by tag.
		return bind(inflater.inflate(R.layout.activity_billing, null, false), bindingComponent);
	}
	public static ActivityBillingBinding bind(View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	public static ActivityBillingBinding bind(View view, DataBindingComponent bindingComponent)
	{
		// A view inflated from any other layout, or one with no tag, fails this equals check and
		// throws a RuntimeException instead of being bound.
		if (!"layout/activity_billing_0".equals(view.getTag()))
		{
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityBillingBinding(bindingComponent, view);
	}
}
