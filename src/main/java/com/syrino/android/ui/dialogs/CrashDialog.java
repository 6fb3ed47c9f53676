/*
 * Shows an application crash dump in a full-screen dialog. show stores the Throwable under
 * "exception" in the arguments and hands the dialog to FragmentNavigator. onCreateView reads the
 * Throwable back and writes a header, version info, the exception and stack trace when present,
 * and the debug logs into a read-only ConsoleView. The window draws edge to edge with transparent
 * bars, and an insets listener pads the content instead.
 */
package com.syrino.android.ui.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.debug.DebugHelper;
import com.syrino.android.ui.views.ConsoleView;
import com.syrino.android.ui.views.CustomTextView;

/**
 * Dialog to dump all crash logs
 */
public class CrashDialog extends MBDialog
{
    @BindView(R.id.crash_exit_button) CustomTextView mExitButton;
    @BindView(R.id.console) ConsoleView mConsole;

    public static void show(Throwable error)
    {
        CrashDialog dialog = new CrashDialog();
        Bundle args = new Bundle();
        // Throwable is Serializable, so it can travel in the arguments Bundle and be read back in
        // onCreateView.
        args.putSerializable("exception", error);

        dialog.setArguments(args);
        FragmentNavigator.showDialog(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // With decor fitting off, content draws under the system bars, and together with the
            // flag and transparent colours the bars show the dialog behind them; the insets
            // listener below restores the padding.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.dialog_crash, container, false);
        // The Unbinder is kept in mUnbinder, a field this class does not declare.
        this.mUnbinder = ButterKnife.bind(this, rootView);

        this.mExitButton.setOnClickListener(view -> dismiss());

        final View rootLayout = rootView.findViewById(R.id.crash_root_layout);
        // Combining system bars and display cutout gives padding on each side that clears both.
        final int windowInsetType = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout();
        // pad the root layout so content stays clear of the system bars and cutouts
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, (view, insets) -> {
            Insets bars = insets.getInsets(windowInsetType);
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // Insets are returned unconsumed, so child views can still read them.
            return insets;
        });

        // configure the console
        this.mConsole.setEchoEnabled(false);
        // The console is output-only: typed text is not echoed, input is off, and auto-scroll is
        // disabled.
        this.mConsole.setInputEnabled(false);
        this.mConsole.setAutoScroll(false);

        // retrieve crash state from bundle
        Throwable crash = null;
        // With no arguments or no "exception" key, crash stays null, and only the header, version
        // and log sections are written.
        if (this.getArguments() != null && this.getArguments().containsKey("exception")) {
            crash = (Throwable)this.getArguments().getSerializable("exception");
        }

        // dump state to console
        this.mConsole.writeLine("Application Crash Dump --------------------------------------------------------");
        this.mConsole.writeLine();
        this.mConsole.writeLine("SampleApp (com.example.sampleapp)");
        this.mConsole.writeLine(AppUtil.getFullVersionInfo());
        this.mConsole.writeLine();

        if (crash != null) {
            this.mConsole.writeLine("Dumping Exception -------------------------------------------------------------");
            this.mConsole.writeLine();
            this.mConsole.writeLine(crash.toString());
            this.mConsole.writeLine();
        }

        if (crash != null) {
            this.mConsole.writeLine("Stack Trace -------------------------------------------------------------------");
            this.mConsole.writeLine();
            // Log.getStackTraceString formats the full trace, including the cause chain.
            this.mConsole.writeLine(Log.getStackTraceString(crash));
            this.mConsole.writeLine();
        }

        this.mConsole.writeLine("Dumping Logs ------------------------------------------------------------------");
        this.mConsole.writeLine();
        this.mConsole.writeLine(DebugHelper.getLogs());
        this.mConsole.writeLine();

        return rootView;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Hiding the keyboard on stop keeps it from staying open after the dump closes.
        AppUtil.hideKeyboard();
    }

}
