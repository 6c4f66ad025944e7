package net.lucode.hackware.magicindicator;

/** Stand-in for MagicIndicator's navigator interface. */
public interface IPagerNavigator {
    void notifyDataSetChanged();

    void onPageSelected(int position);
}
