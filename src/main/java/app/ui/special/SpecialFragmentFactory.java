/*
 * Turns a page's template code into one of three special-content fragments and puts it into a
 * container through a fragment transaction. A shared, lazily created instance holds no other
 * state, and removeFragment takes such a fragment out again.
 */
package app.ui.special;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renrofen.sinology.code.bean.PageBean;
import com.renrofen.sinology.ui.special.fragment.BaseSpecialContentFragment;
import com.renrofen.sinology.ui.special.fragment.SpecialFourteenFragment;
import com.renrofen.sinology.ui.special.fragment.SpecialThirteenFragment;
import com.renrofen.sinology.ui.special.fragment.SpecialTwelveFragment;

public class SpecialFragmentFactory {

    public static SpecialFragmentFactory instance;

    public static synchronized SpecialFragmentFactory getInstance() {
        if (instance == null) {
            instance = new SpecialFragmentFactory();
        }
        return instance;
    }

    public void removeFragment(FragmentManager fragmentManager, BaseSpecialContentFragment baseFragment) {
        if (baseFragment != null) {
            // commitAllowingStateLoss also commits after the host has saved its state, accepting
            // that the change may be lost if that state is restored.
            fragmentManager.beginTransaction().remove(baseFragment).commitAllowingStateLoss();
        }
    }

    public BaseSpecialContentFragment createFragment(int layoutId, Bundle bundle, FragmentManager fragmentManager, PageBean pageBean) {
        // A null page or an unrecognised template returns null before any transaction starts.
        if (pageBean == null) {
            return null;
        }
        BaseSpecialContentFragment baseSpecialContentFragment = null;
        String template = pageBean.getTemplateZT();
        if ("special_014".equals(template)) {
            baseSpecialContentFragment = new SpecialFourteenFragment();
        } else if ("special_012".equals(template)) {
            baseSpecialContentFragment = new SpecialTwelveFragment();
        } else if ("special_013".equals(template)) {
            baseSpecialContentFragment = new SpecialThirteenFragment();
        }

        if (baseSpecialContentFragment == null) {
            return null;
        }

        baseSpecialContentFragment.setArguments(bundle);
        baseSpecialContentFragment.setPage(pageBean);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment was just created, so it is not yet added and replace always runs, swapping
        // out whatever fills layoutId and tagging the fragment with the template code.
        if (!baseSpecialContentFragment.isAdded()) {
            transaction.replace(layoutId, baseSpecialContentFragment, template);
        }
        transaction.show(baseSpecialContentFragment).commitAllowingStateLoss();
        return baseSpecialContentFragment;
    }

}
