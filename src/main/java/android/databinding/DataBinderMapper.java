/*
 * Maps Android layout resource ids and view tags to the generated binding classes, and
 * binding-variable ids to their names. `getDataBinder` turns a layout id into a binding by calling
 * that layout's static `bind` on the given view. `getLayoutId` turns a tag string such as
 * "layout/row_faq_0" into the layout id that `getDataBinder` accepts. `convertBrIdToString` reads
 * the `InnerBrLookup` table, whose order must follow the numbering in `BR`. None of the methods
 * keep state between calls. The string table is the only data shared between calls.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper  {
  final static int TARGET_MIN_SDK = 18;

  public DataBinderMapper() {
  }

  /**
   * Each case hands the view and component to the matching binding class's static `bind`. The
   * layout id must be one of the listed layouts, or the caller gets null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The layout constants are compile-time ints from the generated `R` class, so a single switch
    // can pick the binding class.
    switch(layoutId) {
        case com.talsazo.R.layout.activity_add_product_images:
          return com.talsazo.databinding.ActivityAddProductImagesBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.activity_billing:
          return com.talsazo.databinding.ActivityBillingBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.activity_checkout:
          return com.talsazo.databinding.ActivityCheckoutBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.activity_coupon:
          return com.talsazo.databinding.ActivityCouponBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.activity_dashboard:
          return com.talsazo.databinding.ActivityDashboardBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.activity_login:
          return com.talsazo.databinding.ActivityLoginBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.activity_register:
          return com.talsazo.databinding.ActivityRegisterBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.activity_shipping_address:
          return com.talsazo.databinding.ActivityShippingAddressBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.billing_address:
          return com.talsazo.databinding.BillingAddressBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.change_password:
          return com.talsazo.databinding.ChangePasswordBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.contact_us:
          return com.talsazo.databinding.ContactUsBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.image_dialog:
          return com.talsazo.databinding.ImageDialogBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.payumoney_view:
          return com.talsazo.databinding.PayumoneyViewBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.profile:
          return com.talsazo.databinding.ProfileBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.recyclerview_only:
          return com.talsazo.databinding.RecyclerviewOnlyBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.recyclerview_only_grey:
          return com.talsazo.databinding.RecyclerviewOnlyGreyBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.row_cart_product_images:
          return com.talsazo.databinding.RowCartProductImagesBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.row_cart_products:
          return com.talsazo.databinding.RowCartProductsBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.row_faq:
          return com.talsazo.databinding.RowFaqBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.row_faq_items:
          return com.talsazo.databinding.RowFaqItemsBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.row_order:
          return com.talsazo.databinding.RowOrderBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.row_product:
          return com.talsazo.databinding.RowProductBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.row_product_category:
          return com.talsazo.databinding.RowProductCategoryBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.row_testimonial:
          return com.talsazo.databinding.RowTestimonialBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.settings:
          return com.talsazo.databinding.SettingsBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.shipping_address:
          return com.talsazo.databinding.ShippingAddressBinding.bind(view, bindingComponent);
        case com.talsazo.R.layout.terms_and_conditions:
          return com.talsazo.databinding.TermsAndConditionsBinding.bind(view, bindingComponent);
    }
    // A layout id with no case here gets no binding, and null is returned.
    return null;
  }

  /**
   * The overload that takes several root views returns null for every argument.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }

  /**
   * Returns 0 both for a null tag and for any tag not listed, so 0 means "no known layout".
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The switch narrows the tag by its `String.hashCode`, then each case compares the full string
    // with `equals`. Different strings can share a hash, so a tag that lands on a case without
    // matching its text breaks out and reaches the final return of 0.
    final int code = tag.hashCode();
    switch(code) {
      case 1965703906: {
        if(tag.equals("layout/image_dialog_0")) {
          return com.talsazo.R.layout.image_dialog;
        }
        break;
      }
      case -546271481: {
        if(tag.equals("layout/payumoney_view_0")) {
          return com.talsazo.R.layout.payumoney_view;
        }
        break;
      }
      // Example: the tag "layout/row_faq_0" hashes to this case, `equals` succeeds, and the
      // row_faq layout id is returned.
      case -2019078659: {
        if(tag.equals("layout/row_faq_0")) {
          return com.talsazo.R.layout.row_faq;
        }
        break;
      }
      case -1380827565: {
        if(tag.equals("layout/contact_us_0")) {
          return com.talsazo.R.layout.contact_us;
        }
        break;
      }
      case 459522620: {
        if(tag.equals("layout/billing_address_0")) {
          return com.talsazo.R.layout.billing_address;
        }
        break;
      }
      case -1157334558: {
        if(tag.equals("layout/activity_coupon_0")) {
          return com.talsazo.R.layout.activity_coupon;
        }
        break;
      }
      case -1817381942: {
        if(tag.equals("layout/row_cart_products_0")) {
          return com.talsazo.R.layout.row_cart_products;
        }
        break;
      }
      case -92458346: {
        if(tag.equals("layout/row_product_0")) {
          return com.talsazo.R.layout.row_product;
        }
        break;
      }
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return com.talsazo.R.layout.activity_login;
        }
        break;
      }
      case 146408318: {
        if(tag.equals("layout/row_faq_items_0")) {
          return com.talsazo.R.layout.row_faq_items;
        }
        break;
      }
      case 1527223110: {
        if(tag.equals("layout/row_testimonial_0")) {
          return com.talsazo.R.layout.row_testimonial;
        }
        break;
      }
      case -1854838310: {
        if(tag.equals("layout/activity_dashboard_0")) {
          return com.talsazo.R.layout.activity_dashboard;
        }
        break;
      }
      case -72277387: {
        if(tag.equals("layout/profile_0")) {
          return com.talsazo.R.layout.profile;
        }
        break;
      }
      case 1643597619: {
        if(tag.equals("layout/recyclerview_only_0")) {
          return com.talsazo.R.layout.recyclerview_only;
        }
        break;
      }
      case 1464133407: {
        if(tag.equals("layout/activity_shipping_address_0")) {
          return com.talsazo.R.layout.activity_shipping_address;
        }
        break;
      }
      case 2013163103: {
        if(tag.equals("layout/activity_register_0")) {
          return com.talsazo.R.layout.activity_register;
        }
        break;
      }
      case 863159989: {
        if(tag.equals("layout/row_order_0")) {
          return com.talsazo.R.layout.row_order;
        }
        break;
      }
      case -1141873895: {
        if(tag.equals("layout/settings_0")) {
          return com.talsazo.R.layout.settings;
        }
        break;
      }
      case -1110977447: {
        if(tag.equals("layout/shipping_address_0")) {
          return com.talsazo.R.layout.shipping_address;
        }
        break;
      }
      case 968917090: {
        if(tag.equals("layout/activity_add_product_images_0")) {
          return com.talsazo.R.layout.activity_add_product_images;
        }
        break;
      }
      case -915378110: {
        if(tag.equals("layout/activity_checkout_0")) {
          return com.talsazo.R.layout.activity_checkout;
        }
        break;
      }
      case -1094752959: {
        if(tag.equals("layout/activity_billing_0")) {
          return com.talsazo.R.layout.activity_billing;
        }
        break;
      }
      case 709219694: {
        if(tag.equals("layout/row_cart_product_images_0")) {
          return com.talsazo.R.layout.row_cart_product_images;
        }
        break;
      }
      case 2093326729: {
        if(tag.equals("layout/row_product_category_0")) {
          return com.talsazo.R.layout.row_product_category;
        }
        break;
      }
      case -895879763: {
        if(tag.equals("layout/recyclerview_only_grey_0")) {
          return com.talsazo.R.layout.recyclerview_only_grey;
        }
        break;
      }
      case 915933710: {
        if(tag.equals("layout/terms_and_conditions_0")) {
          return com.talsazo.R.layout.terms_and_conditions;
        }
        break;
      }
      case 436430806: {
        if(tag.equals("layout/change_password_0")) {
          return com.talsazo.R.layout.change_password;
        }
        break;
      }
    }
    // This is reached by tags whose hash matches no case, and by hash matches whose text differs.
    return 0;
  }

  /**
   * The id is used directly as an array index. For example, id 3 gives "handler", while -1 or 8
   * fail the bounds check and give null instead of an exception.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * The nested holder is initialised on first access, so the array is built only when a name is
   * first looked up. Entry order must equal the `BR` constant values, because an id is its index.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all",
      "category",
      "faq",
      "handler",
      "image",
      "order",
      "product",
      "testimonial"};
  }
}
