// Stand-in for the MagicIndicator library: a View drawn over the titles that marks the current page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {

    void setTitleContainer(LinearLayout titleContainer);

    void onPageScrolled(int position, float positionOffset);
}
