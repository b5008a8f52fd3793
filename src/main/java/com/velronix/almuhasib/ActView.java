/*
 * Shows the act_view layout. onCreate reads the lazily built RootBinding and sets its root as the
 * content view.
 */
package com.velronix.almuhasib;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.RootBinding;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActView extends AppCompatActivity {
	/**
	 * Nothing is inflated until the first getValue, which happens in onCreate.
	 */
	public final Lazy binding = LazyKt.lazy(new RootFactory());

	public ActView() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RootBinding v = (RootBinding)this.binding.getValue();
		setContentView(v.root);
	}

	final class RootFactory extends Lambda implements Function0 {
		 RootFactory() {
			 super(0);
		 }

		 @Override
		 public Object invoke() {
		 	 // Inflates with no parent and no attach, so the view joins the window only through
		 	 // setContentView.
		 	 View view = ActView.this.getLayoutInflater().inflate(R.layout.act_view, null, false);
		 	 if (view != null) {
			 	 // The layout root must be a ConstraintLayout, or this cast fails.
			 	 return new RootBinding((ConstraintLayout) view);
		 	 } else {
		 	 	 throw new NullPointerException("rootView");
			 }
        }
	}
}
