/*
 * Function1 callback that takes a string and sets it as the content description of one menu item
 * in the navigation view. The item id depends on kind: kinds 0 to 3 target ids 100 to 103, and any
 * other kind targets 104. It always returns Unit. When the menu has no item with that id, nothing
 * changes.
 */
package app.home;

import android.view.MenuItem;

import com.quaranix.messenger.android.feature.home.HomeActivity;

import app.articles.ArticleLog;

import app.databinding.ActivityHomeBinding;

import gr.KProperty;

import lq.Unit;

import zq.Function1;

public final class MenuDescriptionSetter implements Function1 {
    /**
     * Fixed at construction. Only 0 to 3 have their own branch, and every other value, negative
     * ones included, falls through to id 104.
     */
    public final int kind;
    public final ActivityHomeBinding binding;

    public MenuDescriptionSetter(ActivityHomeBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    /**
     * The argument must be a String or null. Any other type throws ClassCastException before the
     * menu is searched.
     */
    @Override
    public final Object invoke(Object it) {
        Unit result = Unit.INSTANCE;
        switch (kind) {

            case 0: {
                String stringRes = (String) it;
                // Reading these static fields makes sure HomeActivity and HomeMenuItems are
                // initialized before the menu is touched.
                KProperty[] properties = HomeActivity.bindingProperties;
                ArticleLog articleLog = HomeMenuItems.articleLog;
                // findItem returns null when no item has this id, for example before the menu is
                // inflated, so the null check below keeps that case from throwing.
                MenuItem item = this.binding.navigationView.getMenu().findItem(100);
                if (item != null) {
                    item.setContentDescription(stringRes);
                }

                return result;
            }

            case 1: {
                String stringRes = (String) it;
                KProperty[] properties = HomeActivity.bindingProperties;
                ArticleLog articleLog = HomeMenuItems.articleLog;
                MenuItem item = this.binding.navigationView.getMenu().findItem(101);
                if (item != null) {
                    item.setContentDescription(stringRes);
                }

                return result;
            }

            case 2: {
                String stringRes = (String) it;
                KProperty[] properties = HomeActivity.bindingProperties;
                ArticleLog articleLog = HomeMenuItems.articleLog;
                MenuItem item = this.binding.navigationView.getMenu().findItem(102);
                if (item != null) {
                    item.setContentDescription(stringRes);
                }

                return result;
            }

            case 3: {
                String stringRes = (String) it;
                KProperty[] properties = HomeActivity.bindingProperties;
                ArticleLog articleLog = HomeMenuItems.articleLog;
                MenuItem item = this.binding.navigationView.getMenu().findItem(103);
                if (item != null) {
                    item.setContentDescription(stringRes);
                }

                return result;
            }

        }
        // Reached by any kind outside 0 to 3. For example, kind 7 updates item 104.
        String stringRes = (String) it;
        KProperty[] properties = HomeActivity.bindingProperties;
        ArticleLog articleLog = HomeMenuItems.articleLog;
        MenuItem item = this.binding.navigationView.getMenu().findItem(104);
        if (item != null) {
            item.setContentDescription(stringRes);
        }

        return result;
    }
}
