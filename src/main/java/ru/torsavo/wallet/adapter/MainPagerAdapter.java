/*
 * Creates the three main-screen fragments once, in the constructor, and hands the same instances
 * to the ViewPager by position. update reaches into the first page so that a newly stored balance
 * is redrawn without rebuilding the pager.
 */
package ru.torsavo.wallet.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.torsavo.wallet.fragment.SendFragment;
import ru.torsavo.wallet.fragment.VPNFragment;
import ru.torsavo.wallet.fragment.WalletFragment;

// Страницы главного экрана: 0 VPN, 1 кошелек, 2 пополнение
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * The order set in the constructor is what update relies on: index 0 must stay a VPNFragment,
     * or the cast there throws ClassCastException.
     */
    public List<Fragment> mFragments = new ArrayList<>();

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mFragments.add(new VPNFragment());
        mFragments.add(new WalletFragment());
        mFragments.add(new SendFragment());
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance every time; position must be below getCount, which is 3 as
        // constructed.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Shows a newly stored balance on the VPN page.
     */
    public void update() {
        ((VPNFragment) mFragments.get(0)).invalidate();
    }
}
