// Stand-in for com.blacksquircle.ui.editorkit.widget.TextProcessor (the EditorKit code editor
// view), which no registry here serves: a plain EditText that the custom-config layout inflates.
package com.blacksquircle.ui.editorkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class TextProcessor extends EditText {
    public TextProcessor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
