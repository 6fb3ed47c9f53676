/*
 * Turns a click into one of three editor actions on a SettingsEditComponent, picked by the mode
 * fixed at construction: toggle the editor, hand a save to the component's model, or close it.
 */
package app.settings.listener;

import android.view.View;

import com.syrino.android.features.settings.components.SettingsEditComponent;
import com.syrino.android.features.settings.components.SettingsEditModel;

import kotlin.reflect.KProperty;

public final class SettingsEditClickListener implements View.OnClickListener {
    /**
     * 0 toggles the editor and 1 saves; any other value, such as 2 or -1, falls to the default
     * branch, which only closes the editor.
     */
    public final int mode;
    public final SettingsEditComponent component;

    public SettingsEditClickListener(SettingsEditComponent settingsEditComponent, int i) {
        this.mode = i;
        this.component = settingsEditComponent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        SettingsEditComponent settingsEditComponent = this.component;
        switch (i) {
            case 0:
                // editorOpen is read at click time, so repeated clicks alternate between
                // closeEditor(false) and openEditor().
                if (settingsEditComponent.editorOpen) {
                    settingsEditComponent.closeEditor(false);
                    return;
                } else {
                    settingsEditComponent.openEditor();
                    return;
                }
            case 1:
                // The save is handed to the model, along with a SolmeBexActionCallback built with
                // mode 1.
                KProperty[] kPropertyArr = SettingsEditComponent.bindingProperties;
                ((SettingsEditModel) settingsEditComponent.getModel()).signalEditSave(new SolmeBexActionCallback(settingsEditComponent, 1));
                return;
            default:
                KProperty[] kPropertyArr2 = SettingsEditComponent.bindingProperties;
                settingsEditComponent.closeEditor(false);
                return;
        }
    }
}
