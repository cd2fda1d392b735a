/*
 * Binding for the activity_add_product_images layout. The constructor maps the root and five
 * id-bearing views into final fields. The static inflate and bind overloads build it from a
 * LayoutInflater or an already inflated view. The layout declares no variables, so executeBindings
 * only clears the dirty flags and never touches a view.
 */
package com.talsazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsazo.R;
import com.talsazo.controls.CButton;
import com.talsazo.controls.CTextView;

public class ActivityAddProductImagesBinding extends ViewDataBinding
{

	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	static
	{
		sIncludes = null;
		// Each id maps to its slot in the bindings array. Slot 0 is the root, so the ids take
		// slots 1 to 5.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.btn_back, 1);
		sViewsWithIds.put(R.id.tv_title, 2);
		sViewsWithIds.put(R.id.recyclerView, 3);
		sViewsWithIds.put(R.id.btn_select_image, 4);
		sViewsWithIds.put(R.id.btn_checkout, 5);
	}

	public final LinearLayout activityUpload;
	public final ImageView btnBack;
	public final CButton btnCheckout;
	public final CButton btnSelectImage;
	public final RecyclerView recyclerView;
	public final CTextView tvTitle;
	private long mDirtyFlags;

	public ActivityAddProductImagesBinding(DataBindingComponent bindingComponent, View root)
	{
		super(bindingComponent, root, 0);
		// Setting -1 marks every bit dirty until invalidateAll, a few lines below, narrows it to
		// the one flag in use.
		this.mDirtyFlags = -1L;
		// The count 6 is the root plus the five mapped ids. It must cover the highest slot, 5,
		// used in sViewsWithIds.
		Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
		this.activityUpload = (LinearLayout) bindings[0];
		// bind has already checked the root's layout tag, so it is cleared here, and setRootTag
		// then links this binding to the root view.
		this.activityUpload.setTag(null);
		this.btnBack = (ImageView) bindings[1];
		this.btnCheckout = (CButton) bindings[5];
		this.btnSelectImage = (CButton) bindings[4];
		this.recyclerView = (RecyclerView) bindings[3];
		this.tvTitle = (CTextView) bindings[2];
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			// 1L is the only flag this binding uses. hasPendingBindings reports true until
			// executeBindings resets it to 0.
			this.mDirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			return this.mDirtyFlags != 0L;
		}
	}

	public boolean setVariable(int variableId, Object variable)
	{
		// Returning false tells the caller the variable id is not known, since this layout has no
		// variables.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		return false;
	}

	@Override
	protected void executeBindings()
	{
		long dirtyFlags;
		synchronized (this)
		{
			// Reading and zeroing the flags under one lock means an invalidateAll racing with this
			// call is either consumed here or left pending for the next pass.
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
	}
	public static ActivityAddProductImagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
	{
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityAddProductImagesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
	{
		return (ActivityAddProductImagesBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add_product_images, root, attachToRoot, bindingComponent);
	}
	public static ActivityAddProductImagesBinding inflate(LayoutInflater inflater)
	{
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityAddProductImagesBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent)
	{
		// With a null parent, the layout is inflated detached, and bind then checks its root tag.
		return bind(inflater.inflate(R.layout.activity_add_product_images, null, false), bindingComponent);
	}
	public static ActivityAddProductImagesBinding bind(View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	public static ActivityAddProductImagesBinding bind(View view, DataBindingComponent bindingComponent)
	{
		// Only a view whose tag equals "layout/activity_add_product_images_0" is accepted. Any
		// other view, including one with a null tag, throws a RuntimeException.
		if (!"layout/activity_add_product_images_0".equals(view.getTag()))
		{
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ActivityAddProductImagesBinding(bindingComponent, view);
	}
}
