/*
 * Inflates each layout resource under the app theme with Robolectric, inside a throwaway
 * FrameLayout parent, and checks that the root has the expected type and that every listed id
 * resolves to a view of the listed class. ViewStubs are inflated first, one after another until
 * none remains, so the views they bring in are checked as well. Ids and types are passed to
 * inflate as alternating varargs pairs. A failed lookup reports the id's resource entry name
 * rather than its number.
 */
package com.zenberia.multispace.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenberia.multispace.R;
import com.zenberia.multispace.ui.custom.AnimFrameLayout;
import com.zenberia.multispace.ui.widget.CornerMarkView;
import com.zenberia.multispace.ui.widget.DragGridView;
import com.zenberia.multispace.ui.widget.HintView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout the code inflates holds each view the code looks up in it, of the type it casts to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Wrapping the application in a ContextThemeWrapper makes theme attributes that the layouts
     * reference resolve from R.style.AppTheme during inflation.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    /**
     * idsAndTypes must alternate an Integer id and a Class. An odd length throws
     * ArrayIndexOutOfBoundsException on the last id, and an element of the wrong type throws
     * ClassCastException. The method returns the root, not the parent, so callers can cast it to
     * rootType.
     */
    private View inflate(int layout, Class<?> rootType, Object... idsAndTypes) {
        FrameLayout parent = new FrameLayout(inflater.getContext());
        // Passing the parent with attachToRoot false gives the root layout params built by
        // FrameLayout from its XML attributes. The root is not added yet, so its own type is
        // checked first.
        View root = inflater.inflate(layout, parent, false);
        assertTrue(rootType.getSimpleName(), rootType.isInstance(root));
        // Once the root is attached, a ViewStub at the root has a parent to be replaced in, and
        // the lookups below can start from parent.
        parent.addView(root);
        // what the ViewStubs bring in is looked up too
        for (ViewStub stub; (stub = findStub(parent)) != null; ) {
            stub.inflate();
        }
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            // findViewById also matches the view it is called on and every descendant, so ids that
            // sit on the root itself, such as frame_root, are found as well.
            View view = parent.findViewById((Integer) idsAndTypes[i]);
            // The entry name turns the numeric id into its name, for example iv_loading, so a
            // failing assertion says which view is missing.
            String name = inflater.getContext().getResources().getResourceEntryName((Integer) idsAndTypes[i]);
            assertNotNull(name, view);
            // isInstance accepts subclasses, so a pair with View.class only checks that the id is
            // present.
            assertTrue(name + " is " + view.getClass(), ((Class<?>) idsAndTypes[i + 1]).isInstance(view));
        }
        return root;
    }

    /**
     * Depth-first and pre-order: a view is checked before its children, and children in index
     * order. Returns the first ViewStub met, or null when the subtree holds none.
     */
    private static ViewStub findStub(View view) {
        if (view instanceof ViewStub) {
            return (ViewStub) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewStub stub = findStub(((ViewGroup) view).getChildAt(i));
                if (stub != null) {
                    return stub;
                }
            }
        }
        return null;
    }

    @Test
    public void everyLayoutHoldsTheViewsItsCodeLooksUp() {
        // This cast only runs after inflate has asserted that the root is an AnimFrameLayout.
        AnimFrameLayout main = (AnimFrameLayout) inflate(R.layout.activity_main, AnimFrameLayout.class,
                R.id.frame_root, AnimFrameLayout.class, R.id.iv_loading, ImageView.class,
                R.id.layout_init_loading, LinearLayout.class, R.id.rl_top_title, RelativeLayout.class,
                R.id.ll_main_content, View.class, R.id.drag_grid_view, DragGridView.class,
                R.id.dots_more, ImageView.class, R.id.iv_remove_ads, ImageView.class, R.id.iv_add, ImageView.class,
                R.id.iv_menu, ImageView.class, R.id.ll_open_tips, View.class, R.id.iv_circle, ImageView.class,
                R.id.tv_open_tips, TextView.class, R.id.rl_add_flag_guide_tips, View.class,
                R.id.iv_addflag_guide_top, View.class, R.id.rl_addflag_guide_bottom, View.class);
        // AnimFrameLayout reads its second child
        assertTrue(main.getChildCount() >= 2);
        // The remove-ads icon must be GONE as inflated, before any code changes it.
        assertTrue(main.findViewById(R.id.iv_remove_ads).getVisibility() == View.GONE);

        inflate(R.layout.activity_splash, View.class, R.id.layout_init_loading, LinearLayout.class);
        inflate(R.layout.activity_insert_ad_handler, View.class, R.id.layout_init_loading, LinearLayout.class);
        inflate(R.layout.activity_add_app, View.class, R.id.recycler_view, RecyclerView.class,
                R.id.iv_loading, ImageView.class, R.id.ll_clone_tips, View.class, R.id.tv_clone_tips, TextView.class,
                R.id.iv_circle, ImageView.class, R.id.btn_clone, Button.class, R.id.iv_back, ImageView.class);
        // Here the root is itself tv_title, and the lookup matches it because findViewById checks
        // the view it is called on.
        inflate(R.layout.item_add_app_title, TextView.class, R.id.tv_title, TextView.class);
        inflate(R.layout.item_grid_select_app, View.class, R.id.tv_app_name, TextView.class,
                R.id.img_app_icon, ImageView.class, R.id.iv_checked_mark, ImageView.class,
                R.id.tv_corner_mark, CornerMarkView.class);
        inflate(R.layout.new_device_rcmd_gird_item, LinearLayout.class, R.id.iv_appicon, ImageView.class,
                R.id.tv_appname, TextView.class, R.id.tv_corner_mark, CornerMarkView.class,
                R.id.layout_icon, RelativeLayout.class);
        inflate(R.layout.window_popup_menu, View.class, R.id.list, ListView.class);
        inflate(R.layout.popup_menu_item, View.class, R.id.iv_icon, ImageView.class, R.id.tv_title, TextView.class,
                R.id.iv_vip, ImageView.class);
        inflate(R.layout.err_page, View.class, R.id.errorMessage, TextView.class, R.id.errorTips, TextView.class,
                R.id.iv_hint_icon, ImageView.class, R.id.detailed_explanation, TextView.class);
        inflate(R.layout.activity_web, View.class, R.id.webview, WebView.class, R.id.hint, HintView.class,
                R.id.toolbar, Toolbar.class);
        inflate(R.layout.activity_feedback, View.class, R.id.editor, EditText.class,
                R.id.editor_contact, EditText.class, R.id.btn_send, Button.class, R.id.nav_back, View.class,
                R.id.iv_circle, ImageView.class, R.id.tv_facebook_join, TextView.class,
                R.id.ll_sending_tips, View.class);
        // No pairs are given, so only the root's type, GridView, is checked.
        inflate(R.layout.feedback_grid_view, GridView.class);
        inflate(R.layout.item_mail_feedback, View.class, R.id.app_name, TextView.class, R.id.app_icon, ImageView.class);
        View purchase = inflate(R.layout.activity_purchase_vip, View.class, R.id.layout_sku, LinearLayout.class,
                R.id.iv_icon, ImageView.class);
        // A view's layout params come from its direct parent, so this asserts that iv_icon sits
        // directly inside a RelativeLayout.
        assertTrue(purchase.findViewById(R.id.iv_icon).getLayoutParams() instanceof RelativeLayout.LayoutParams);
        inflate(R.layout.activity_shortcut_insert_easyclean_recommend, View.class,
                R.id.iv_easy_clean_close, ImageView.class, R.id.btn_ad, Button.class, R.id.iv_bg, ImageView.class);
        inflate(R.layout.activity_vapp_loading, View.class, R.id.tv_open_text, TextView.class,
                R.id.iv_loading, ImageView.class);
        inflate(R.layout.dialog_agreement, View.class, R.id.iv_title_bg, ImageView.class, R.id.tv_title, TextView.class,
                R.id.tv_desc, TextView.class, R.id.btn_i_know, View.class);
        inflate(R.layout.dialog_all_file_access_permission, View.class, R.id.disagree, TextView.class,
                R.id.go_set, Button.class, R.id.l_layout, LinearLayout.class);
        inflate(R.layout.dialog_delete_app_warm, View.class, R.id.tv_confirm, TextView.class, R.id.tv_cancel, TextView.class);
        inflate(R.layout.dialog_five_star, View.class, R.id.tv_close, TextView.class, R.id.tv_cancel, TextView.class,
                R.id.tv_submit, TextView.class, R.id.ll_star_content, View.class, R.id.rl_operation_content, View.class,
                R.id.iv_star_1, ImageView.class, R.id.iv_star_2, ImageView.class, R.id.iv_star_3, ImageView.class,
                R.id.iv_star_4, ImageView.class, R.id.iv_star_5, ImageView.class);
        inflate(R.layout.dialog_free_trial, View.class, R.id.iv_close, ImageView.class, R.id.btn_start, Button.class);
        inflate(R.layout.dialog_install_32_bit_plugin, View.class, R.id.iv_close, ImageView.class,
                R.id.tv_desc, TextView.class, R.id.btn_install, Button.class);
        inflate(R.layout.dialog_permission_request_info, View.class, R.id.btn_ok, Button.class);
        inflate(R.layout.layout_privacy_policy, View.class, R.id.rl_container, RelativeLayout.class,
                R.id.tv_privacy_policy, TextView.class, R.id.tv_term_server, TextView.class, R.id.btn_start, Button.class);
        inflate(R.layout.dialog_rename_app, View.class, R.id.tv_confirm, TextView.class,
                R.id.edit_rename, EditText.class, R.id.iv_close, ImageView.class);
    }
}
