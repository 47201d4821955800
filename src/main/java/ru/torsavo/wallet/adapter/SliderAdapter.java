/*
 * Pages the help slides. Each page is inflated from one layout, filled from the slide at its
 * position and added to the pager's container. Its button posts an EventHelp with that position on
 * the default EventBus, so a subscriber decides what happens next. Page views serve as their own
 * keys, so instantiateItem returns the view and destroyItem removes that same view.
 */
package ru.torsavo.wallet.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import ru.torsavo.wallet.R;
import ru.torsavo.wallet.model.EventHelp;
import ru.torsavo.wallet.model.HelpSlide;

// Слайды Help экрана; кнопка слайда сообщает его позицию через EventHelp
public class SliderAdapter extends PagerAdapter {
    private Context context;
    private List<HelpSlide> slides;

    public SliderAdapter(Context context, List<HelpSlide> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container below; with true,
        // inflate would return the container rather than the page.
        View view = LayoutInflater.from(context).inflate(R.layout.item_help_slide, container, false);

        ((ImageView) view.findViewById(R.id.ivImage)).setImageResource(slides.get(position).imageRes);
        ((TextView) view.findViewById(R.id.tvDescription)).setText(slides.get(position).description);
        view.findViewById(R.id.bNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per page, so each button reports its own slide index; the
                // first slide's button posts EventHelp(0).
                EventBus.getDefault().post(new EventHelp(position));
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}
