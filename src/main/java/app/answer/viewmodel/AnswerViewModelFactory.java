/*
 * Supplies an AnswerViewModel for the marquee view as a no-argument Kotlin function. If the view's
 * context resolves to a BaseActivity, the model comes from that activity's ViewModelProvider, so
 * repeated calls share one retained instance per activity. Otherwise each call builds a new one.
 */
package app.answer.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.quiz.core.util.context.ContextUtils;

import com.weizi.answer.home.AnswerViewModel;
import com.weizi.answer.middle.base.BaseActivity;
import com.weizi.answer.view.MainTopMarqueeView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AnswerViewModelFactory implements Function0<AnswerViewModel> {
    public final MainTopMarqueeView marqueeView;
    public AnswerViewModelFactory(MainTopMarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }
    // Scopes the view model to the hosting activity when there is one.
    @Override
    public final AnswerViewModel invoke() {
        Context context = marqueeView.getContext();
        AnswerViewModel viewModel;
        if (ContextUtils.getActivity(context) == null) {
            // No activity owner exists here, so this instance is not retained by any provider and
            // belongs only to the caller.
            viewModel = new AnswerViewModel();
        } else {
            BaseActivity activity = ContextUtils.getActivity(context);
            Intrinsics.checkNotNull(activity);
            viewModel = new ViewModelProvider(activity).get(AnswerViewModel.class);
        }
        return viewModel;
    }
}
