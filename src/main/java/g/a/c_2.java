package g.a;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

/**
 * Adds only b() to j_2; implementers return their OnBackPressedDispatcher from it.
 */
public interface c_2 extends LifecycleOwner {
	 OnBackPressedDispatcher b();
}
