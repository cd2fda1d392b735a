/*
 * Binds one cart row for an image file: the title, quantity text and picture come from a dbImage,
 * and the add, subtract, delete and open-image taps go to a
 * CartProductImageAdapter.UserClickHandler. Callers get an instance from inflate or bind, then
 * supply the two values through setHandler and setImage, or through setVariable. Each setter sets
 * a dirty bit and asks for a rebind. executeBindings later reads and clears those bits under the
 * object's lock and refreshes only the views whose inputs changed. Four reusable listener objects
 * wrap whatever handler is current.
 */
package com.talsazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talsazo.R;

public class RowCartProductImagesBinding extends ViewDataBinding {
    
    /**
     * Both are null, so there are no included layouts and no views found by id alone; mapBindings
     * locates all seven views through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.ImageView btnAdd;
    /**
     * Displays the quantity as text and gets no click listener in this binding.
     */
    public final com.talsazo.controls.CTextView btnQuantity;
    public final android.widget.ImageView btnSub;
    public final ImageView delete;
    public final android.widget.ImageView image;
    public final android.widget.LinearLayout mainLayout;
    public final com.talsazo.controls.CTextView title;
    // variables
    private OnClickListenerImpl mOpenImageListener;
    /**
     * Listener wrappers are created on the first bind that has a non-null handler, then reused;
     * each later bind only swaps the handler inside them.
     */
    private OnClickListenerImpl1 mSubListener;
    private OnClickListenerImpl2 mAddListener;
    private OnClickListenerImpl3 mDeleteListener;
    private com.talsazo.adapter.CartProductImageAdapter.UserClickHandler mHandler;
    private com.talsazo.database.dbImage mImage;
    /**
     * Bit 0x1 means the handler changed, 0x2 the image changed, and 0x4 a full rebind. Starting at
     * -1 sets every bit; the constructor's invalidateAll then replaces that with 0x4, which both
     * masks in executeBindings still match.
     */
    private long mDirtyFlags = -1L;

    /**
     * The super call passes 0 observed fields, so this binding reacts only to its setters and
     * invalidateAll, never to field change events.
     */
    public RowCartProductImagesBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the row and returns seven views indexed by their binding tag numbers;
        // the casts below depend on the layout putting these view types at these indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnAdd = (android.widget.ImageView) bindings[6];
        // Clearing each tag removes the marker that mapBindings used to find the view once it has
        // been mapped.
        this.btnAdd.setTag(null);
        this.btnQuantity = (com.talsazo.controls.CTextView) bindings[5];
        this.btnQuantity.setTag(null);
        this.btnSub = (android.widget.ImageView) bindings[4];
        this.btnSub.setTag(null);
        this.delete = (ImageView) bindings[1];
        this.delete.setTag(null);
        this.image = (android.widget.ImageView) bindings[2];
        this.image.setTag(null);
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.title = (com.talsazo.controls.CTextView) bindings[3];
        this.title.setTag(null);
        // Stores this binding on the root view so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first full bind so every view receives its listeners and text.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 on its own matches both 0x5 and 0x6, so the
                // next pass refreshes listeners and content alike.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set, that is after a setter or invalidateAll and before
     * executeBindings clears the flags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a value by its BR id and returns false for any other id. A value of the wrong type
     * makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case com.talsazo.BR.handler :
                setHandler((com.talsazo.adapter.CartProductImageAdapter.UserClickHandler) variable);
                break;
            case com.talsazo.BR.image :
                setImage((com.talsazo.database.dbImage) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, so the next bind rewires the four click listeners and leaves text and picture
     * alone.
     */
    public void setHandler(com.talsazo.adapter.CartProductImageAdapter.UserClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.talsazo.BR.handler);
        super.requestRebind();
    }
    public com.talsazo.adapter.CartProductImageAdapter.UserClickHandler getHandler() {
        return mHandler;
    }
    /**
     * Sets bit 0x2, so the next bind refreshes quantity, picture and title. A null image produces
     * quantity text "0" and a null path and title.
     */
    public void setImage(com.talsazo.database.dbImage Image) {
        this.mImage = Image;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.talsazo.BR.image);
        super.requestRebind();
    }
    public com.talsazo.database.dbImage getImage() {
        return mImage;
    }

    /**
     * Returns false because no observable fields are registered, so no field change can need a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. A setter that runs while the views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfImageQuantity = null;
        int imagePathLastIndexOf = 0;
        android.view.View.OnClickListener handlerOpenImageAndroidViewViewOnClickListenerMOpenImageListener = null;
        java.lang.String imagePath = null;
        android.view.View.OnClickListener handlerSubAndroidViewViewOnClickListenerMSubListener = null;
        com.talsazo.adapter.CartProductImageAdapter.UserClickHandler handler = mHandler;
        android.view.View.OnClickListener handlerAddAndroidViewViewOnClickListenerMAddListener = null;
        int imageQuantity = 0;
        android.view.View.OnClickListener handlerDeleteAndroidViewViewOnClickListenerMDeleteListener = null;
        com.talsazo.database.dbImage image = mImage;
        int imagePathLastIndexOfOne = 0;
        java.lang.String imagePathSubstringImagePathLastIndexOfOne = null;

        // 0x5 matches a handler change or a full rebind. With a null handler every listener local
        // stays null, and the views below get a null click listener.
        if ((dirtyFlags & 0x5L) != 0) {
            if (handler != null) {
                    if (mOpenImageListener == null) {
                        mOpenImageListener = new OnClickListenerImpl();
                    }
                    // setValue returns the same wrapper, now holding the new handler, so rebinds
                    // create no new listener objects.
                    handlerOpenImageAndroidViewViewOnClickListenerMOpenImageListener = mOpenImageListener.setValue(handler);

                    if (mSubListener == null) {
                        mSubListener = new OnClickListenerImpl1();
                    }
                    handlerSubAndroidViewViewOnClickListenerMSubListener = mSubListener.setValue(handler);

                    if (mAddListener == null) {
                        mAddListener = new OnClickListenerImpl2();
                    }
                    handlerAddAndroidViewViewOnClickListenerMAddListener = mAddListener.setValue(handler);

                    if (mDeleteListener == null) {
                        mDeleteListener = new OnClickListenerImpl3();
                    }
                    handlerDeleteAndroidViewViewOnClickListenerMDeleteListener = mDeleteListener.setValue(handler);
            }
        }
        // 0x6 matches an image change or a full rebind. A missing image or path keeps the defaults
        // of quantity 0, path null and index 0.
        if ((dirtyFlags & 0x6L) != 0) {



                if (image != null) {
                    // read image.quantity
                    imageQuantity = image.quantity;
                    // read image.path
                    imagePath = image.path;
                }


                // Example: path "/a/b/c.jpg" gives lastIndexOf 4 and start 5, so the title is
                // "c.jpg". A path without "/" gives -1 and start 0, so the whole path becomes the
                // title.
                if (imagePath != null) {
                    // read image.path.lastIndexOf("/")
                    imagePathLastIndexOf = imagePath.lastIndexOf("/");
                }
                // read ("") + (image.quantity)
                stringValueOfImageQuantity = (imageQuantity) + ("");


                // read image.path.lastIndexOf("/") + 1
                imagePathLastIndexOfOne = (imagePathLastIndexOf) + (1);
            if(imagePath != null) {
                // read image.path.substring(image.path.lastIndexOf("/") + 1)
                imagePathSubstringImagePathLastIndexOfOne = imagePath.substring(imagePathLastIndexOfOne);
            }
        }
        // Listeners are applied only after every value has been computed. The picture and the
        // title share the open-image listener, so tapping either one calls openImage.
        if ((dirtyFlags & 0x5L) != 0) {

            this.btnAdd.setOnClickListener(handlerAddAndroidViewViewOnClickListenerMAddListener);
            this.btnSub.setOnClickListener(handlerSubAndroidViewViewOnClickListenerMSubListener);
            this.delete.setOnClickListener(handlerDeleteAndroidViewViewOnClickListenerMDeleteListener);
            this.image.setOnClickListener(handlerOpenImageAndroidViewViewOnClickListenerMOpenImageListener);
            this.title.setOnClickListener(handlerOpenImageAndroidViewViewOnClickListenerMOpenImageListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnQuantity, stringValueOfImageQuantity);
            // The app's binding adapter loads the picture from the full path, while the title
            // shows only the file name.
            com.talsazo.binding.CustomBindingAdapter.loadImageFromFile(this.image, imagePath);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, imagePathSubstringImagePathLastIndexOfOne);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.talsazo.adapter.CartProductImageAdapter.UserClickHandler value;
        /**
         * Returns null for a null handler so that no listener is installed. Otherwise it returns
         * this wrapper. The next three classes repeat this pattern for sub, add and delete.
         */
        public OnClickListenerImpl setValue(com.talsazo.adapter.CartProductImageAdapter.UserClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the tapped view to the handler. executeBindings installs a wrapper only after
            // giving it a non-null handler.
            this.value.openImage(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.talsazo.adapter.CartProductImageAdapter.UserClickHandler value;
        public OnClickListenerImpl1 setValue(com.talsazo.adapter.CartProductImageAdapter.UserClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.sub(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.talsazo.adapter.CartProductImageAdapter.UserClickHandler value;
        public OnClickListenerImpl2 setValue(com.talsazo.adapter.CartProductImageAdapter.UserClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.add(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.talsazo.adapter.CartProductImageAdapter.UserClickHandler value;
        public OnClickListenerImpl3 setValue(com.talsazo.adapter.CartProductImageAdapter.UserClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.delete(arg0);
        }
    }

    /**
     * Uses the default binding component. DataBindingUtil inflates the row into the optional
     * parent and builds this binding from it.
     */
    public static RowCartProductImagesBinding inflate(LayoutInflater inflater,
                                                      ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RowCartProductImagesBinding inflate(LayoutInflater inflater,
                                                      ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id chooses the binding class, so the cast holds for row_cart_product_images.
        return (RowCartProductImagesBinding) DataBindingUtil
                .<RowCartProductImagesBinding>inflate(inflater, R.layout.row_cart_product_images,
                        root, attachToRoot, bindingComponent);
    }


    /**
     * Inflates with no parent and without attaching, then runs the result through bind, so the tag
     * check applies.
     */
    public static RowCartProductImagesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RowCartProductImagesBinding inflate(LayoutInflater inflater,
                                                      DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.row_cart_product_images, null, false),
                bindingComponent);
    }


    public static RowCartProductImagesBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry this layout's tag. Any other view, including one with no tag, throws
     * RuntimeException before the constructor runs.
     */
    public static RowCartProductImagesBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/row_cart_product_images_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RowCartProductImagesBinding(bindingComponent, view);
    }

}
