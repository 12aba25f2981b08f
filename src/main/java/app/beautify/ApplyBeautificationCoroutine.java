/*
 * Pushes beautification parameters into the fragment's render pipeline and logs what it applied.
 * If the user and their parameter list are non-null, each entry's folder, key and value are added
 * to a text summary and sent through applyParameter. Otherwise twelve fixed defaults are sent and
 * a fixed text is logged. create copies the fragment and records the scope, invoke runs create and
 * then invokeSuspend once, and invokeSuspend returns Unit without suspending. The pipeline field
 * is read again before each call, so a pipeline that is null, or becomes null midway, is skipped.
 */
package app.beautify;

import com.talreria.android.data.model.BeautificationParameter;
import com.talreria.android.data.model.User;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.gallery.BaseFragment;
import app.render.Disposable;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ApplyBeautificationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BeautifyFragment fragment;

    /**
     * Set by create from the scope argument so that invokeSuspend can read it back as a
     * CoroutineScope.
     */
    public Object scope;

    public ApplyBeautificationCoroutine(BeautifyFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BeautifyFragment fragment = this.fragment;
        ApplyBeautificationCoroutine coroutine = new ApplyBeautificationCoroutine(fragment, continuation);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyBeautificationCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result; on the normal path obj is
        // Unit.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        StringBuilder sb = new StringBuilder();
        User user = this.fragment.getUser();
        List<BeautificationParameter> beautificationParameters;
        // An empty but non-null list takes this branch with no iterations, so no defaults are
        // applied and the logged summary is an empty string.
        if (user != null && (beautificationParameters = user.getBeautificationParameters()) != null) {
            Iterator<BeautificationParameter> it = beautificationParameters.iterator();
            while (it.hasNext()) {
                BeautificationParameter next = it.next();
                // Each line is the folder, key and value separated by spaces, then a space and a
                // newline: a value of 0.9f gives "beauty_Android_standard smooth 0.9 \n", and a
                // null value is written as "null".
                StringBuilder sb2 = new StringBuilder();
                sb2.append(next.getFolder());
                sb2.append(" ");
                sb2.append(next.getKey());
                sb2.append(" ");
                sb2.append(next.getValue());
                sb2.append(" \n");
                sb.append(sb2.toString());
                // A failure on one parameter is swallowed so the remaining parameters still apply;
                // its line was already appended, so the summary lists it even if it was not
                // applied.
                try {
                    Disposable renderPipeline = this.fragment.renderPipeline;
                    if (renderPipeline != null) {
                        String folder = next.getFolder();
                        String key = next.getKey();
                        Float value = next.getValue();
                        // A null value is applied as 0.0f even though the summary shows "null" for
                        // it.
                        renderPipeline.applyParameter(folder, key, value != null ? value.floatValue() : 0.0f);
                    }
                } catch (Exception unused) {
                }
            }
        } else {
            // This text is kept apart from the calls below, so changing a default means editing
            // both places to keep the log in step.
            sb.append("beauty_Android_standard smooth 0.9f \nbeauty_Android_standard whiten 0.8f \nbeauty_Android_standard clear 0.9f \nbeauty_Android_standard sharp 0.5f \nreshape_lite Internal_Deform_Face 0.5f \nreshape_lite Internal_Deform_MouthCorner 0.5f \nbeauty_Android_standard Intensity_Contrast 0.6f \nbeauty_Android_standard Intensity_Light 0.6f \nbeauty_4Items BEF_BEAUTY_BRIGHTEN_EYE 0.6f \nbeauty_4Items BEF_BEAUTY_SMILES_FOLDS 0.9f \nbeauty_4Items BEF_BEAUTY_WHITEN_TEETH 0.9f \nbeauty_4Items BEF_BEAUTY_REMOVE_POUCH 0.9f \n");
            // Unlike the loop, these calls have no try/catch, so an exception from applyParameter
            // ends the coroutine before anything is logged.
            Disposable renderPipeline1 = this.fragment.renderPipeline;
            if (renderPipeline1 != null) {
                renderPipeline1.applyParameter("beauty_Android_standard", "smooth", 0.9f);
            }
            Disposable renderPipeline2 = this.fragment.renderPipeline;
            if (renderPipeline2 != null) {
                renderPipeline2.applyParameter("beauty_Android_standard", "whiten", 0.8f);
            }
            Disposable renderPipeline3 = this.fragment.renderPipeline;
            if (renderPipeline3 != null) {
                renderPipeline3.applyParameter("beauty_Android_standard", "clear", 0.9f);
            }
            Disposable renderPipeline4 = this.fragment.renderPipeline;
            if (renderPipeline4 != null) {
                renderPipeline4.applyParameter("beauty_Android_standard", "sharp", 0.5f);
            }
            Disposable renderPipeline5 = this.fragment.renderPipeline;
            if (renderPipeline5 != null) {
                renderPipeline5.applyParameter("reshape_lite", "Internal_Deform_Face", 0.5f);
            }
            Disposable renderPipeline6 = this.fragment.renderPipeline;
            if (renderPipeline6 != null) {
                renderPipeline6.applyParameter("reshape_lite", "Internal_Deform_MouthCorner", 0.5f);
            }
            Disposable renderPipeline7 = this.fragment.renderPipeline;
            if (renderPipeline7 != null) {
                renderPipeline7.applyParameter("palette/contrast", "Intensity_Contrast", 0.6f);
            }
            Disposable renderPipeline8 = this.fragment.renderPipeline;
            if (renderPipeline8 != null) {
                renderPipeline8.applyParameter("palette/light", "Intensity_Light", 0.6f);
            }
            Disposable renderPipeline9 = this.fragment.renderPipeline;
            if (renderPipeline9 != null) {
                renderPipeline9.applyParameter("beauty_4Items", "BEF_BEAUTY_BRIGHTEN_EYE", 0.6f);
            }
            Disposable renderPipeline10 = this.fragment.renderPipeline;
            if (renderPipeline10 != null) {
                renderPipeline10.applyParameter("beauty_4Items", "BEF_BEAUTY_SMILES_FOLDS", 0.9f);
            }
            Disposable renderPipeline11 = this.fragment.renderPipeline;
            if (renderPipeline11 != null) {
                renderPipeline11.applyParameter("beauty_4Items", "BEF_BEAUTY_WHITEN_TEETH", 0.9f);
            }
            Disposable renderPipeline12 = this.fragment.renderPipeline;
            if (renderPipeline12 != null) {
                renderPipeline12.applyParameter("beauty_4Items", "BEF_BEAUTY_REMOVE_POUCH", 0.9f);
            }
        }
        String sb3 = sb.toString();
        // The summary goes in as the fifth argument; the category label and the remaining
        // arguments are passed as fixed values.
        BaseFragment.logScreenEvent(this.fragment, "Log", "Beautification Completed", (String) null, sb3, "BytePlus Configuration", 0, (String) null, (HashMap) null, 996);
        return Unit.INSTANCE;
    }
}
