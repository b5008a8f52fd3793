package g.a;

import androidx.activity.OnBackPressedDispatcher;

import g.n.j_2;

/**
 * Adds only b() to j_2; implementers return their OnBackPressedDispatcher from it.
 */
public interface c_2 extends j_2 {
	 OnBackPressedDispatcher b();
}
