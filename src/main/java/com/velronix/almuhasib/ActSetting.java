package com.velronix.almuhasib;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.accounts.PasswordDialog;
import app.accounts.PasswordCheckDialog;
import app.accounts.PrefsSaveAction;
import app.ui.binding.SettingsBinding;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Settings screen for the password stored under the "_VELRONIX_" preference key; the switch shows
 * whether that stored value is non-empty.
 */
public final class ActSetting extends AppCompatActivity {

	public static final int DEFAULT_STATE = 0;
	public final Lazy binding = LazyKt.lazy(new BindingFactory());
	public final Lazy prefs = LazyKt.lazy(new PrefsFactory());
	/**
	 * Cached copy of the stored value. Only refreshState and a pnlPasswordChange tap reload it, so both switch
	 * handlers pass the value from the last reload.
	 */
	public String passwordValue = "";

	/**
	 * The cast requires the holder's value to be a SharedPreferences; PrefsFactory returns it.
	 */
	public final SharedPreferences getPrefs() { return (SharedPreferences) prefs.getValue(); }

	public final SettingsBinding getBinding() { return (SettingsBinding) binding.getValue(); }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SettingsBinding v = getBinding();
		setContentView(v.root);
		// Runs after setContentView so the switch and pnlPasswordChange visibility match prefs before the first
		// tap.
		refreshState();
		getBinding().pnlPasswordEnable.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// A tap on pnlPasswordEnable flips the switch by hand, then branches on the new state the same
				// way a direct tap on the switch does.
				Switch toggle = getBinding().swchPassword;
				Switch current = getBinding().swchPassword;
				toggle.setChecked(!current.isChecked());
				Switch updated = getBinding().swchPassword;
				final class ChangePasswordSaveListener extends Lambda implements Function1 {
					ChangePasswordSaveListener() {
						super(1);
					}

					@Override
					public Object invoke(Object value) {
						String password = (String) value;
						// apply() writes to disk asynchronously, but later reads through the same
						// SharedPreferences see the new value at once.
						ActSetting.this.getPrefs().edit().putString("_VELRONIX_", password).apply();
						return Unit.INSTANCE;
					}
				}
				// Checked: set a password; unchecked: confirm the stored one first.
				(updated.isChecked() ? new PasswordDialog(new ChangePasswordSaveListener(), new PasswordChangeCallback(0, ActSetting.this))
						: new PasswordCheckDialog(passwordValue, new PasswordChangeCallback(1, ActSetting.this), new PasswordChangeCallback(2, ActSetting.this)))
						.show(getSupportFragmentManager(), null);
			}
		});
		// A Switch toggles itself before its click listener runs, so isChecked here is already the
		// new state.
		getBinding().swchPassword.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						Switch toggle = getBinding().swchPassword;
						final class EnablePasswordSaveListener extends Lambda implements Function1 {
							EnablePasswordSaveListener() {
								super(1);
							}

							@Override
							public Object invoke(Object value) {
								String password = (String) value;
								ActSetting.this.getPrefs().edit().putString("_VELRONIX_", password).apply();
								return Unit.INSTANCE;
							}
						}
						(toggle.isChecked() ? new PasswordDialog(new EnablePasswordSaveListener(), new PasswordSwitchCallback(0, ActSetting.this))
								: new PasswordCheckDialog(passwordValue, new PasswordSwitchCallback(1, ActSetting.this), new PasswordSwitchCallback(2, ActSetting.this)))
								.show(getSupportFragmentManager(), null);
					}
		});
		getBinding().pnlPasswordChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// Prefs are re-read instead of using passwordValue, which is stale if mode 1
				// cleared the store without a refresh.
				String stored = getPrefs().getString("_VELRONIX_", "");
				passwordValue = String.valueOf(stored);
				new PasswordCheckDialog(passwordValue, new ConfirmInfoAction(), NoOpAction.INSTANCE).show(getSupportFragmentManager(), null);
			}

			private final class ConfirmInfoAction extends Lambda implements Function0 {
				ConfirmInfoAction() {
					super(0);
				}

				@Override
				public Object invoke() {
					// Runs when PasswordCheckDialog invokes this first action; the other action is
					// NoOpAction, so that path changes nothing.
					new PasswordDialog(new PrefsSaveAction(ActSetting.this), new PasswordChangeCallback(0, ActSetting.this)).show(ActSetting.this.getSupportFragmentManager(), null);
					return Unit.INSTANCE;
				}
			}
		});
	}

	/**
	 * Reloads the stored value, then derives the switch and the visibility of pnlPasswordChange from it; it can
	 * be called repeatedly.
	 */
	public final void refreshState() {
		this.passwordValue = String.valueOf(getPrefs().getString("_VELRONIX_", ""));
		Switch toggle = getBinding().swchPassword;
		toggle.setChecked(!Intrinsics.areEqual(this.passwordValue, ""));
		int visibility;
		View panel;
		Switch current = getBinding().swchPassword;
		// Reads the switch back after setting it, so pnlPasswordChange follows the same state.
		if (current.isChecked()) {
			panel = (getBinding().pnlPasswordChange);
			visibility = View.VISIBLE;
		} else {
			panel = (getBinding().pnlPasswordChange);
			visibility = View.GONE;
		}

		panel.setVisibility(visibility);
	}


	final class BindingFactory extends Lambda implements Function0 {
		 BindingFactory() {
			 super(0);
		 }

		 @Override
		 public Object invoke() {
			 // Inflated without a parent; setContentView in onCreate attaches it.
			 View root = ActSetting.this.getLayoutInflater().inflate(R.layout.act_setting, null, false);
			 // missingId always holds the id about to be looked up, so the exception names the
			 // first absent view. For example, if swchPassword is absent, the message names
			 // swchPassword and not the later text views.
			 int missingId = R.id.pnlPasswordChange;
			 LinearLayout passwordChange;
			 if ((passwordChange = root.findViewById(R.id.pnlPasswordChange)) != null) {
			 	missingId = R.id.pnlPasswordEnable;
			 	LinearLayout passwordEnable;
			 	if ((passwordEnable = root.findViewById(R.id.pnlPasswordEnable)) != null) {
			 		missingId = R.id.swchPassword;
			 		Switch passwordSwitch;
			 		if ((passwordSwitch = root.findViewById(R.id.swchPassword)) != null) {
			 			missingId = R.id.textView2;
			 			TextView textView2;
			 			if ((textView2 = root.findViewById(R.id.textView2)) != null) {
			 				missingId = R.id.textView3;
			 				TextView textView3;
			 				if ((textView3 = root.findViewById(R.id.textView3)) != null) {
			 					// The layout root must be a LinearLayout; any other root type
			 					// throws ClassCastException here.
			 					return new SettingsBinding((LinearLayout)root, passwordChange, passwordEnable, passwordSwitch, textView2, textView3);
			 				}
			 			}
			 		}
			 	}
			 }

			 String resourceName = root.getResources().getResourceName(missingId);
			 throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		 }
	}

	final class PrefsFactory extends Lambda implements Function0 {
		PrefsFactory() {
			super(0);
		}

		@Override
		public Object invoke() {
			// Must return a SharedPreferences, because getPrefs casts the value to one.
			return PreferenceManager.getDefaultSharedPreferences(ActSetting.this);
		}
	}
}
