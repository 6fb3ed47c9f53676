/*
 * Text console view. Typed keys build a line in inputBuffer, optionally echoed to outputBuffer,
 * and Enter commits that line to a bounded history and passes it to inputHandler. Output lives in
 * a SpannedBuffer and is printed to one TextView after every change, with an optional posted
 * scroll to the end. Editing with echo on assumes the pending input sits at the tail of the
 * output, so deleteFromEnd removes exactly the echoed characters. Keys that are neither printable
 * nor Enter or Delete go to otherHandler.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNBiResponder;
import com.syrino.android.models.utils.SpannedBuffer;
import com.syrino.android.models.utils.StringUtil;

import java.util.ArrayList;

public class ConsoleView
    extends FrameLayout
{
    /**
     * At most 128 lines are kept. Committing a 129th line drops the oldest one at index 0.
     */
    public final static int HISTORY_SIZE = 128;

    /**
     * Holds the line being typed. It is cleared when Enter commits it.
     */
    public final StringBuilder inputBuffer  = new StringBuilder();
    /**
     * Committed lines, oldest first. getHistoryEntry reads them newest first.
     */
    public final ArrayList     history      = new ArrayList();
    public final SpannedBuffer outputBuffer = new SpannedBuffer();

    /**
     * While inputEnabled is false, key events skip console handling and go straight to
     * FrameLayout.
     */
    public boolean       inputEnabled = true;
    /**
     * With echo off, typed characters still reach inputBuffer but never reach the output.
     */
    public boolean       echoEnabled  = true;
    public boolean       autoScroll   = true;
    /**
     * Receives key codes the console does not handle itself, and a true result marks the key as
     * consumed. The Boolean cast in dispatchKeyEvent needs a non-null result.
     */
    public MNBiResponder otherHandler;
    public MNBiConsumer  inputHandler;
    public Unbinder      unbinder;

    @BindView(R.id.text_output) TextView mTextOutput;

    // ================ Constructors ================

    public ConsoleView(Context context)
    {
        this(context, null);
    }

    public ConsoleView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ConsoleView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ConsoleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    // ================ Initialization ================

    public final void initView(Context context)
    {
        // Inflates view_console into this FrameLayout and binds mTextOutput, which every output
        // method relies on.
        View v = inflate(context, R.layout.view_console, this);
        unbinder = ButterKnife.bind(this, v);

        mTextOutput.setMovementMethod(new ScrollingMovementMethod());
        // Lines are not wrapped, and the TextView scrolls horizontally instead.
        mTextOutput.setHorizontallyScrolling(true);

        setFocusable(true);
        setFocusableInTouchMode(true);
        // The view takes focus at creation so hardware key events reach dispatchKeyEvent.
        requestFocus();
    }

    public final void refreshOutput()
    {
        outputBuffer.printToTextView(mTextOutput);
        if (autoScroll)
        {
            scrollToEnd();
        }
    }

    public ConsoleView clear()
    {
        outputBuffer.clear();
        refreshOutput();
        return this;
    }

    public ConsoleView clearHistory()
    {
        history.clear();
        return this;
    }

    public ConsoleView clearInput()
    {
        StringBuilder buf = inputBuffer;
        if (buf.length() > 0)
        {
            if (echoEnabled)
            {
                // Only the echoed copy is erased from the output, on the assumption that it is the
                // last text written.
                deleteFromEnd(buf.length());
            }
            buf.setLength(0);
        }
        return this;
    }

    public ConsoleView deleteFromEnd(int charCount)
    {
        // Removes the last charCount characters of output. For example, output "abc>" with
        // charCount 1 becomes "abc".
        outputBuffer.delete(outputBuffer.length() - charCount, outputBuffer.length());
        refreshOutput();
        return this;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_DOWN is handled here. Every other action, and every key while input is
        // disabled, goes to the superclass.
        if (!inputEnabled || event.getAction() != KeyEvent.ACTION_DOWN)
        {
            return super.dispatchKeyEvent(event);
        }

        int keyCode = event.getKeyCode();
        StringBuilder buf = inputBuffer;

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Enter on an empty line is consumed without adding to history or calling the
                // handler.
                if (buf.length() > 0)
                {
                    String line = buf.toString();
                    history.add(line);
                    if (history.size() > HISTORY_SIZE)
                    {
                        history.remove(0);
                    }
                    // The buffer is cleared and a newline is written, even with echo off, before
                    // the handler runs. Output the handler writes therefore starts on a fresh
                    // line.
                    buf.setLength(0);
                    writeLine();

                    if (inputHandler != null)
                    {
                        inputHandler.accept(this, line);
                    }
                }
                return true;

            case KeyEvent.KEYCODE_DEL:
                if (buf.length() > 0)
                {
                    if (echoEnabled)
                    {
                        // With echo on, the last output character is removed to mirror the one
                        // taken from the buffer.
                        deleteFromEnd(1);
                    }
                    buf.deleteCharAt(buf.length() - 1);
                }
                return true;

            default:
                // getUnicodeChar returns 0 for keys without a character, and isPrintableChar
                // decides which characters are typed into the buffer.
                char c = (char) event.getUnicodeChar();
                if (StringUtil.isPrintableChar(c))
                {
                    buf.append(c);

                    if (echoEnabled)
                    {
                        write(c);
                    }
                    // Printable keys are recorded but still passed to the superclass, whose return
                    // value decides whether the key counts as consumed.
                    return super.dispatchKeyEvent(event);
                }
                else if (otherHandler != null && (Boolean) otherHandler.accept(this, event.getKeyCode()))
                {
                    return true;
                }
        }
        return super.dispatchKeyEvent(event);
    }

    public CharSequence getHistoryEntry(int entryNumber)
    {
        if (entryNumber >= 0 && entryNumber < history.size())
        {
            // Entry 0 is the newest line. With history [a, b, c], entry 0 gives c and entry 2
            // gives a, and out-of-range numbers give null.
            return (CharSequence) history.get(history.size() - entryNumber - 1);
        }
        return null;
    }

    public int getHistorySize()
    {
        return history.size();
    }

    public CharSequence getInputBuffer()
    {
        // Returns a String snapshot, so later typing does not change it.
        return inputBuffer.toString();
    }

    public CharSequence getText()
    {
        return mTextOutput.getText().toString();
    }

    public ConsoleView inputFromText(String text)
    {
        inputBuffer.append(text);

        if (echoEnabled)
        {
            write(text);
        }
        return this;
    }

    public ConsoleView restoreHistory(int entryNumber)
    {
        if (getHistoryEntry(entryNumber) != null)
        {
            // Clears the current input and its echo first, so the restored line replaces what was
            // typed instead of extending it.
            clearInput();
            CharSequence input = getHistoryEntry(entryNumber);

            if (echoEnabled)
            {
                write(input);
            }
            inputBuffer.append(input);
        }
        return this;
    }

    public ConsoleView scrollToEnd()
    {
        // The scroll runs later from the view's message queue rather than inside the current
        // write.
        post(new ScrollToEndRunnable(this, 0));
        return this;
    }


    public ConsoleView setAutoScroll(boolean scroll)
    {
        autoScroll = scroll;
        return this;
    }

    public ConsoleView setEchoEnabled(boolean enabled)
    {
        echoEnabled = enabled;
        return this;
    }

    public ConsoleView setInputEnabled(boolean enabled)
    {
        inputEnabled = enabled;
        return this;
    }

    public ConsoleView setInputHandler(MNBiConsumer<ConsoleView, String> handler)
    {
        inputHandler = handler;
        return this;
    }

    public ConsoleView setOtherHandler(MNBiResponder<Boolean, ConsoleView, Integer> otherHandler)
    {
        this.otherHandler = otherHandler;
        return this;
    }

    public ConsoleView write(Object value)
    {
        // Writes go to the output only and never touch inputBuffer. Writing while a line is being
        // typed with echo on therefore puts the text after the echoed input.
        outputBuffer.append(value);
        refreshOutput();
        return this;
    }

    public ConsoleView write(SpannableString value)
    {
        outputBuffer.append(value);
        refreshOutput();
        return this;
    }

    /**
     * Appends a newline whether or not echo is enabled.
     */
    public ConsoleView writeLine()
    {
        outputBuffer.append("\n");
        refreshOutput();
        return this;
    }

    public ConsoleView writeLine(Object value)
    {
        outputBuffer.append(value).append("\n");
        refreshOutput();
        return this;
    }

    public ConsoleView writeLine(SpannableString value)
    {
        outputBuffer.append(value).append("\n");
        refreshOutput();
        return this;
    }
}
