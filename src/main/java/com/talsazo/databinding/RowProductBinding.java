/*
 * Binds one product and a click handler to a product row: a main image, a title, up to three
 * gallery images, a short description, regular and sale prices and a select button. setProduct
 * sets dirty bit 0x1, setHandler sets 0x2 and invalidateAll sets 0x4. executeBindings tests 0x5
 * for the views driven by the product and 0x6 for the button listener, so a change of handler
 * alone leaves the images and text untouched. Within a pass, extra local bits record which way
 * each condition went, and a gallery entry is read only when its "enough images" bit is set. The
 * handler reaches the button through one reused OnClickListenerImpl.
 */
package com.talsazo.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class RowProductBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public RowProductBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The ten tags map as follows: 0 main layout, 1 main image, 2 title, 3 to 5 gallery
        // images, 6 description, 7 regular price, 8 sale price and 9 select button. Some of these
        // are public fields, and the rest are held privately.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnSelectPlan = (com.talsazo.controls.CButton) bindings[9];
        this.btnSelectPlan.setTag(null);
        this.image = (android.widget.ImageView) bindings[1];
        this.image.setTag(null);
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.talsazo.controls.CTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.title = (com.talsazo.controls.CTextView) bindings[2];
        this.title.setTag(null);
        this.tvRegPrice = (com.talsazo.controls.CTextView) bindings[7];
        this.tvRegPrice.setTag(null);
        this.tvSalePrice = (com.talsazo.controls.CTextView) bindings[8];
        this.tvSalePrice.setTag(null);
        setRootTag(root);
        // Bit 0x4 is inside both the 0x5 and 0x6 masks, so the first pass fills every view and
        // sets the button listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. Any pending 0x1 or 0x2 bit is dropped, but 0x4
                // covers the work those bits would cause.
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Two variables are accepted: the product and the click handler. Any other id returns
            // false.
            switch (variableId) {
                case com.talsazo.BR.product :
                    setProduct((com.talsazo.pojo.Product.ProductPOJO) variable);
                    break;
                case com.talsazo.BR.handler :
                    setHandler((com.talsazo.adapter.ProductItemsAdapter.UserClickHandler) variable);
                    break;
                default :
                    variableSet = false;
                    break;
            }
        return variableSet;    }

    /**
     * Shared bits: 0x1 product, 0x2 handler, 0x4 full refresh. The higher bits 0x8 to 0x400 appear
     * only in the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    public final com.talsazo.controls.CButton btnSelectPlan;
    public final android.widget.ImageView image;
    private final android.widget.ImageView mboundView3;
    private final android.widget.ImageView mboundView4;
    private final android.widget.ImageView mboundView5;
    private final com.talsazo.controls.CTextView mboundView6;
    public final android.widget.LinearLayout mainLayout;
    private com.talsazo.pojo.Product.ProductPOJO mProduct;
    public final com.talsazo.controls.CTextView title;
    public final com.talsazo.controls.CTextView tvRegPrice;
    public final com.talsazo.controls.CTextView tvSalePrice;
    private com.talsazo.adapter.ProductItemsAdapter.UserClickHandler mHandler;
    /**
     * Created on the first pass that has a non-null handler and reused after that. Each later pass
     * only swaps the handler held inside it.
     */
    private OnClickListenerImpl mClickListener;
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the shared bits in one locked step, so a setter racing with this
            // pass sets a new bit that the next pass will see.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productPostTitle = null;
        java.util.ArrayList<com.talsazo.pojo.Product.AttImage> productImages = null;
        com.talsazo.pojo.Product.AttImage imageImage = null;
        java.lang.String productProductRegularPrice = null;
        java.lang.String productImage = null;
        android.view.View.OnClickListener handlerOnClickAndroidViewViewOnClickListener = null;
        com.talsazo.adapter.ProductItemsAdapter.UserClickHandler handler = mHandler;
        int productProductSalePriceStringLength = 0;
        int productImagesImageCount = 0;
        com.talsazo.pojo.Product.AttImage imageImage2 = null;
        com.talsazo.pojo.Product.ProductPOJO product = mProduct;
        com.talsazo.pojo.Product.AttImage imageImage1 = null;
        java.lang.String productShortDescription = null;
        java.lang.String imageSrcImageImg1ImageSrc = null;
        java.lang.String productProductSalePrice = null;
        java.lang.String stringProductProductSalePrice = null;
        java.lang.String productImageImg1 = null;
        java.lang.String productImageImg2 = null;
        boolean productProductSalePriceStringLength0 = false;
        boolean productImagesImageCount0 = false;
        java.lang.String imageSrcImageImg2ImageSrc = null;
        boolean productImagesImageCount1 = false;
        boolean productImagesImageCount2 = false;
        java.lang.String productImageImg3 = null;
        java.lang.String imageSrcImageImg3ImageSrc = null;
        java.lang.String stringProductProductRegularPrice = null;
        int tvSalePriceVisibility = 0;

        // Runs when the product changed or everything is being refreshed. It reads the product and
        // computes every product-driven value.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null product leaves every field null. The list size and price length below
                // then stay 0, so all gallery slots get empty strings and the sale price view is
                // hidden.
                if (product != null) {
                    // read product.images
                    productImages = product.images;
                    // read product.Post_title
                    productPostTitle = product.Post_title;
                    // read product.Product_Regular_price
                    productProductRegularPrice = product.Product_Regular_price;
                    // read product.Image
                    productImage = product.Image;
                    // read product.Product_sale_price
                    productProductSalePrice = product.Product_sale_price;
                    // read product.Short_Description
                    productShortDescription = product.Short_Description;
                }


                // The rupee sign is added to both prices whatever their content. The sale price
                // text may therefore be set on a view that is hidden below.
                stringProductProductSalePrice = ("₹" + productProductSalePrice);


                stringProductProductRegularPrice = ("₹" + productProductRegularPrice);


                // A null sale price keeps the length at 0, so it is treated like an empty one for
                // the visibility decision.
                if (productProductSalePrice != null) {
                    // read product.Product_sale_price.length()
                    productProductSalePriceStringLength = productProductSalePrice.length();
                }
                // A null image list counts as zero images, which leaves all three gallery
                // conditions false.
                if (productImages != null) {
                    // read product.images.size()
                    productImagesImageCount = productImages.size();
                }


                // Four conditions are computed: the sale price is empty, and the image count is
                // above 2, above 1 and above 0. For example, with two images the last three are
                // false, true and true.
                productProductSalePriceStringLength0 = (productProductSalePriceStringLength) == (0);
                productImagesImageCount0 = (productImagesImageCount) > (2);
                productImagesImageCount1 = (productImagesImageCount) > (1);
                productImagesImageCount2 = (productImagesImageCount) > (0);
            // Each condition records its outcome as a pair of bits, one for true and one for
            // false: sale price empty 0x100/0x80, more than two images 0x400/0x200, more than one
            // 0x10/0x8, more than zero 0x40/0x20. Only the true bits are read later, to decide
            // which list entries are safe to fetch.
            if((dirtyFlags & 0x5L) != 0) {
                if(productProductSalePriceStringLength0) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(productImagesImageCount0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(productImagesImageCount1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(productImagesImageCount2) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // For example, a sale price of 399 leaves the view visible showing ₹399, while an
                // empty or missing sale price makes the view GONE, so it takes no space in the
                // row.
                tvSalePriceVisibility = ((productProductSalePriceStringLength0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null handler leaves the listener null, so the button's listener is cleared
                // below. Otherwise the single shared listener is pointed at the current handler.
                if (handler != null) {
                    // read handler::onClick
                    handlerOnClickAndroidViewViewOnClickListener = ((mClickListener == null) ? (mClickListener = new OnClickListenerImpl()) : mClickListener).setValue(handler);
                }
        }
        // Runs only when there are at least two images (bit 0x10), so get(1) stays in range. Bits
        // 0x400 and 0x40 guard get(2) and get(0) in the same way.
        if ((dirtyFlags & 0x10L) != 0) {

                if (productImages != null) {
                    // read product.images.get(1)
                    imageImage1 = productImages.get(1);
                }


                // A null list entry leaves the image source null, and that null is then passed to
                // the gallery view.
                if (imageImage1 != null) {
                    // read product.images.get(1).img
                    productImageImg2 = imageImage1.img;
                }
        }
        // Bit 0x400 is set only when the list holds more than two images, so index 2 exists.
        if ((dirtyFlags & 0x400L) != 0) {

                if (productImages != null) {
                    // read product.images.get(2)
                    imageImage2 = productImages.get(2);
                }


                if (imageImage2 != null) {
                    // read product.images.get(2).img
                    productImageImg3 = imageImage2.img;
                }
        }
        // Bit 0x40 means the list is non-empty, so index 0 exists.
        if ((dirtyFlags & 0x40L) != 0) {

                if (productImages != null) {
                    // read product.images.get(0)
                    imageImage = productImages.get(0);
                }


                if (imageImage != null) {
                    // read product.images.get(0).img
                    productImageImg1 = imageImage.img;
                }
        }
        // Each gallery slot gets its entry's img only when the list is long enough, and otherwise
        // gets an empty string. For example, two images fill slots one and two and give slot three
        // the empty string.
        if ((dirtyFlags & 0x5L) != 0) {



                imageSrcImageImg2ImageSrc = (productImagesImageCount1) ? (productImageImg2) : ("");
                imageSrcImageImg1ImageSrc = (productImagesImageCount2) ? (productImageImg1) : ("");
                imageSrcImageImg3ImageSrc = (productImagesImageCount0) ? (productImageImg3) : ("");
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs on a handler change or a full refresh. It installs either the shared listener
            // or null.
            this.btnSelectPlan.setOnClickListener(handlerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The main image comes from the product's Image field, not from the gallery list. All
            // image views are loaded through the same adapter method.
            com.talsazo.binding.CustomBindingAdapter.loadImage(this.image, productImage);
            com.talsazo.binding.CustomBindingAdapter.loadImage(this.mboundView3, imageSrcImageImg1ImageSrc);
            com.talsazo.binding.CustomBindingAdapter.loadImage(this.mboundView4, imageSrcImageImg2ImageSrc);
            com.talsazo.binding.CustomBindingAdapter.loadImage(this.mboundView5, imageSrcImageImg3ImageSrc);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, productShortDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, productPostTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRegPrice, stringProductProductRegularPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSalePrice, stringProductProductSalePrice);
            // Visibility is applied after the text, so a hidden sale price view still holds the
            // latest price string.
            this.tvSalePrice.setVisibility(tvSalePriceVisibility);
        }
    }
    /**
     * Sets the variable value for product
     * @param Product the product to bind
     */
    public void setProduct(com.talsazo.pojo.Product.ProductPOJO Product) {
        mProduct = Product;
        synchronized(this) {
            // Bit 0x1 falls only inside the 0x5 mask, so a product change rebinds images and text
            // but leaves the button listener as it is.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.talsazo.BR.product);
        super.requestRebind();
    }
    public com.talsazo.pojo.Product.ProductPOJO getProduct() {
        return mProduct;
    }
    /**
     * Sets the variable value for handler
     * @param Handler the click handler for the select button
     */
    public void setHandler(com.talsazo.adapter.ProductItemsAdapter.UserClickHandler Handler) {
        mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 falls only inside the 0x6 mask, so changing the handler rebinds only the
            // select button's listener.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.talsazo.BR.handler);
        super.requestRebind();
    }
    public com.talsazo.adapter.ProductItemsAdapter.UserClickHandler getHandler() {
        return mHandler;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so changes made inside the product object are not
        // picked up until setProduct or invalidateAll runs.
        return false;
    }

    public static RowProductBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RowProductBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RowProductBinding>inflate(inflater, com.talsazo.R.layout.row_product, root, attachToRoot, bindingComponent);
    }
    public static RowProductBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RowProductBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.talsazo.R.layout.row_product, null, false), bindingComponent);
    }
    public static RowProductBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RowProductBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout. Any other tag, or none, throws before the
        // constructor casts the tagged views.
        if (!"layout/row_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowProductBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks from the select button to the current handler. setValue stores the handler
     * and returns null for a null handler, so no listener is installed in that case, and returns
     * this object otherwise.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.talsazo.adapter.ProductItemsAdapter.UserClickHandler value;
        public OnClickListenerImpl setValue(com.talsazo.adapter.ProductItemsAdapter.UserClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this listener is installed, because executeBindings
            // installs it only after setValue is given a non-null handler and clears the listener
            // when the handler becomes null.
            this.value.onClick(arg0);
        }
    }
}
