package com.velronix.almuhasib;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.RootBinding;

import g.b.c.h_2;

import i.i.c.f;

public final class ActView extends h_2 {
	/**
	 * RootFactory supplies this value, and onCreate casts it to RootBinding.
	 */
	public final i.a binding = c.c.a.b.a.X(new RootFactory());

	public ActView() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RootBinding v = (RootBinding)this.binding.getValue();
		setContentView(v.root);
	}

	final class RootFactory extends f implements i.i.b.a {
		 RootFactory() {
			 super(0);
		 }

		 @Override
		 public Object invoke() {
		 	 // Inflated without a parent; setContentView attaches it.
		 	 View view = ActView.this.getLayoutInflater().inflate(R.layout.act_view, null, false);
		 	 if (view != null) {
			 	 // The root of act_view must be a ConstraintLayout, or this cast throws
			 	 // ClassCastException.
			 	 return new RootBinding((ConstraintLayout) view);
		 	 } else {
		 	 	 throw new NullPointerException("rootView");
			 }
        }
	}
}
