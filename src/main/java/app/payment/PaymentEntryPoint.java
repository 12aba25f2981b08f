/*
 * Marker entry point that Hilt installs in the fragment component for PaymentFragment.
 * HiltFragmentBase reaches the generated component through it before injecting.
 */
package app.payment;

import com.talreria.android.presentation.ui.payment.PaymentFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PaymentFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface PaymentEntryPoint {
}
