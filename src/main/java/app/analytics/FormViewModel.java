/*
 * Publishes a four-field form state (name, email, phone, password) as LiveData. The constructor
 * marks each field ignored when its rule has no positive messageId. It then subscribes to one
 * translated string per rule from the repository, and each subscription is routed through a
 * FormFieldUpdate indexed by field. submitIfValid emits the state only when every field is filled
 * or ignored. All four rules must be non-null, because the constructor reads each rule's messageId
 * and args.
 */
package app.analytics;

import androidx.lifecycle.MediatorLiveData;

import app.search3.FunctionObserver;
import app.session.DialogButton;
import app.session.FormState;
import app.data.TranslationsRepository;
import app.data.TranslationsRepositoryImpl;

import java.util.Arrays;

public final class FormViewModel extends MediatorLiveData<FormState> {
    public final DialogButton emailRule;
    public final DialogButton nameRule;
    public final DialogButton passwordRule;
    public final DialogButton phoneRule;
    public FormState state;

    public FormViewModel(DialogButton nameRule2, DialogButton emailRule2, DialogButton phoneRule2, DialogButton passwordRule2, TranslationsRepository translationsRepository) {
        this.nameRule = nameRule2;
        this.emailRule = emailRule2;
        this.phoneRule = phoneRule2;
        this.passwordRule = passwordRule2;
        // Starts with all four texts empty and every field ignored; the next statement replaces
        // only the ignored flags.
        this.state = new FormState("", "", "", "", true, true, true, true);
        // A field is ignored when its rule's messageId is zero or less. The four text fields
        // keep their current values.
        this.state = this.state.copy(this.state.name, this.state.email, this.state.phone, this.state.password, nameRule2.messageId <= 0, emailRule2.messageId <= 0, phoneRule2.messageId <= 0, passwordRule2.messageId <= 0);
        // The repository passed in must be a TranslationsRepositoryImpl; any other implementation
        // throws ClassCastException here.
        TranslationsRepositoryImpl translationsRepository2 = (TranslationsRepositoryImpl) translationsRepository;
        MediatorLiveData $this$addSource$iv = this;
        int i$iv = nameRule2.messageId;
        String[] strArr = nameRule2.args;
        // Each source observes the string for the rule's messageId, formatted with a copy of its
        // args. The FormFieldUpdate index follows field order: 0 name, 1 email, 2 phone, 3
        // password.
        $this$addSource$iv.addSource(translationsRepository2.observeString(i$iv, Arrays.copyOf(strArr, strArr.length)), new FunctionObserver(26, new FormFieldUpdate(this, 0)));
        MediatorLiveData $this$addSource$iv2 = this;
        int i$iv2 = emailRule2.messageId;
        String[] strArr2 = emailRule2.args;
        $this$addSource$iv2.addSource(translationsRepository2.observeString(i$iv2, Arrays.copyOf(strArr2, strArr2.length)), new FunctionObserver(26, new FormFieldUpdate(this, 1)));
        MediatorLiveData $this$addSource$iv3 = this;
        int i$iv3 = phoneRule2.messageId;
        String[] strArr3 = phoneRule2.args;
        $this$addSource$iv3.addSource(translationsRepository2.observeString(i$iv3, Arrays.copyOf(strArr3, strArr3.length)), new FunctionObserver(26, new FormFieldUpdate(this, 2)));
        MediatorLiveData $this$addSource$iv4 = this;
        int i$iv4 = passwordRule2.messageId;
        String[] strArr4 = passwordRule2.args;
        $this$addSource$iv4.addSource(translationsRepository2.observeString(i$iv4, Arrays.copyOf(strArr4, strArr4.length)), new FunctionObserver(26, new FormFieldUpdate(this, 3)));
    }

    /**
     * A field passes when its rule is non-null and its text is non-empty, or when the field is
     * ignored. Example: name "Ann", email ignored, phone "" and not ignored, so nothing is
     * published. setValue must be called on the main thread.
     */
    public final void submitIfValid() {
        if ((this.nameRule != null && this.state.name.length() > 0 || this.state.nameIgnored) && ((this.emailRule != null && this.state.email.length() > 0 || this.state.emailIgnored) && ((this.phoneRule != null && this.state.phone.length() > 0 || this.state.phoneIgnored) && (this.passwordRule != null && this.state.password.length() > 0 || this.state.passwordIgnored)))) {
            setValue(this.state);
        }
    }
}
