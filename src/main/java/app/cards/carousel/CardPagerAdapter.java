/*
 * Supplies a ViewPager with two pages built once in the constructor, a details layout and a mock
 * layout. instantiateItem attaches one and destroyItem detaches it, reusing the same view objects
 * each time, so their state outlives paging.
 */
package app.cards.carousel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ui.card.CardDetailsLayout;
import ui.card.CardMockLayout;

public final class CardPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final CardDetailsLayout primaryCardView;
    public final CardMockLayout secondaryCardView;

    public CardPagerAdapter(Context context) {
        primaryCardView = new CardDetailsLayout(context);
        secondaryCardView = new CardMockLayout(context);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Any position other than 1 gets the details view, so position 0 is the details page and 1
        // the mock page.
        if (position != 1) {
            container.addView(primaryCardView);
            return primaryCardView;
        }
        container.addView(secondaryCardView);
        return secondaryCardView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
