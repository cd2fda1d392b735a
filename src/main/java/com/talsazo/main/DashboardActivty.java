/*
 * Hosts the navigation drawer and swaps the fragment in main_content for each drawer button; the
 * login button also serves as logout. onCreate binds the layout and calls findViews. findViews
 * sets up the toolbar toggle, shows or hides the logged-in buttons based on the stored USER_ID,
 * and loads the home fragment. Logout clears stored data and runs findViews again to redraw the
 * drawer. Every onClick ends by closing the drawer if it is open.
 */
package com.talsazo.main;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.activeandroid.query.Delete;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.talsazo.R;
import com.talsazo.database.dbImage;
import com.talsazo.database.dbProduct;
import com.talsazo.databinding.ActivityDashboardBinding;
import com.talsazo.fragment.ContactUs;
import com.talsazo.fragment.FaqCategory;
import com.talsazo.fragment.OrderHistory;
import com.talsazo.fragment.ProductCategory;
import com.talsazo.fragment.Settings;
import com.talsazo.fragment.TermsAndConditions;
import com.talsazo.fragment.Testimonial;
import com.talsazo.utils.StoreUserData;

public class DashboardActivty extends AppCompatActivity implements View.OnClickListener {

    public ActivityDashboardBinding binding;
    StoreUserData storeUserData;
    Activity activity;
    ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard);

        findViews();
    }

    /**
     * Also runs again after logout, so every step here must be safe to repeat on the same
     * activity.
     */
    private void findViews() {
        activity = this;

        storeUserData = new StoreUserData(activity);

        setSupportActionBar(binding.toolbar);

        // A rerun replaces the toggle instead of adding a second one.
        if (toggle != null) {
            binding.drawerLayout.removeDrawerListener(toggle);
        }
        toggle = new ActionBarDrawerToggle(
                this, binding.drawerLayout, binding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        binding.drawerLayout.addDrawerListener(toggle);

        // syncState sets the toggle icon to match whether the drawer is open right now.
        toggle.syncState();

        // An empty USER_ID means logged out: settings and history are hidden, while the cart
        // button stays visible in both states.
        if(storeUserData.getString("USER_ID").length()>0){
            binding.btnLogin.setText("Logout");
            binding.btnSettings.setVisibility(View.VISIBLE);
            binding.btnHistory.setVisibility(View.VISIBLE);
            binding.btnCart.setVisibility(View.VISIBLE);
        }else{
            binding.btnLogin.setText("Login");
            binding.btnSettings.setVisibility(View.GONE);
            binding.btnHistory.setVisibility(View.GONE);
            binding.btnCart.setVisibility(View.VISIBLE);
        }

        // Home is always loaded first. openCheckout then opens CheckoutActivity on top of it, once.
        onClick(binding.btnHome);

        // The extra is removed so that a later rerun of findViews, such as after logout, does not
        // open checkout again.
        if (getIntent().getBooleanExtra("openCheckout", false)) {
            getIntent().removeExtra("openCheckout");
            onClick(binding.btnCart);
        }
    }

    /**
     * Back first closes an open drawer; it leaves the activity only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Views are matched by identity against the binding's buttons, so a view that matches none of
     * them only closes the drawer. findViews also calls this method directly to load home and to
     * open the cart.
     */
    @Override
    public void onClick(View view) {
        if (view == binding.btnSettings) {
            changeFragment(new Settings(), getResources().getString(R.string.settings), null, false);
        } else if (view == binding.btnHome) {
            changeFragment(new ProductCategory(), getResources().getString(R.string.home), null, false);
        } else if (view == binding.btnTestimonials) {
            changeFragment(new Testimonial(), getResources().getString(R.string.testimonials), null, false);
        } else if (view == binding.btnFaq) {
            changeFragment(new FaqCategory(), getResources().getString(R.string.faq), null, false);
        } else if (view == binding.btnTermsAndConditions) {
            changeFragment(new TermsAndConditions(), getResources().getString(R.string.terms_and_conditions), null, false);
        } else if (view == binding.btnHistory) {
            changeFragment(new OrderHistory(), getResources().getString(R.string.order_history), null, false);
        } else if (view == binding.btnContactUs) {
            changeFragment(new ContactUs(), getResources().getString(R.string.contact_us), null, false);
        } else if (view == binding.btnLogin) {
            // Logout removes the stored user data, both local cart tables and, if the Facebook SDK
            // is initialized, its login session. It then runs findViews again so the button reads
            // Login and the home fragment reloads.
            if(storeUserData.getString("USER_ID").length()>0){
                storeUserData.clearData(activity);
                new Delete().from(dbProduct.class).execute();
                new Delete().from(dbImage.class).execute();
                if (FacebookSdk.isInitialized()) {
                    LoginManager.getInstance().logOut();
                }
                findViews();
            }else{
                startActivity(new Intent(activity, LoginActivity.class));
            }
        }else if (view == binding.btnCart) {
            startActivity(new Intent(activity, CheckoutActivity.class));
        }else if (view == binding.btnShare){
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The shared text ends with a store link built from this app's package name.
            String shareBody = "Hey, I found a wonderful app for printing photos,that you can download from here.\nhttps://play.google.com/store/apps/details?id="+getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "TalsaZo");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }

        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Replaces the fragment in main_content and sets the toolbar title. The title is also the
     * back-stack name. The drawer's calls pass false and clear the back stack, so back leaves the
     * activity.
     */
    public void changeFragment(Fragment fragment, String title, Bundle bundle, boolean addToBackstack) {
        FragmentTransaction ft;

        if (addToBackstack) {
            ft = getSupportFragmentManager().beginTransaction().addToBackStack(title);
        } else {
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry
            // before the new fragment replaces the current one.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            ft = getSupportFragmentManager().beginTransaction();
        }

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        ft.replace(R.id.main_content, fragment).commit();
        binding.title.setText(title);
    }
}
