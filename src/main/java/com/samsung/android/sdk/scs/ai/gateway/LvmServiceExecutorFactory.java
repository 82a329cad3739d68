/*
 * Builds AiServiceExecutor instances for visual services, choosing the bind action, stub factory
 * and target package from the ServiceType. createImageEditor passes both candidate action and stub
 * pairs, and createService uses the on-device pair for AI_CORE and the image-editor pair for all
 * other types.
 */
package com.samsung.android.sdk.scs.ai.gateway;

import android.content.Context;
import android.os.IInterface;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.constraintlayout.core.state.b;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LvmServiceExecutorFactory extends AiServiceExecutorFactory implements ILvmServiceExecutorFactory {

    public LvmServiceExecutorFactory(Context context) {
        super(context);
    }

    @Override
    public AiServiceExecutor<? extends IInterface> createImageEditor(@NonNull ServiceType serviceType, @NonNull String servicePackageName) {
        return createService(serviceType, servicePackageName,
                "visual.intent.action.BIND_ON_DEVICE_SERVICE",
                new b(7),
                "visual.intent.action.BIND_IMAGE_EDITOR_SERVICE",
                new b(8));
    }

    @NonNull
    @Override
    public <T extends IInterface> AiServiceExecutor<T> createService(
            @NonNull ServiceType serviceType,
            @NonNull String servicePackageName,
            @NonNull String onDeviceAction,
            @NonNull ServiceStubFactory<T> onDeviceStub,
            @NonNull String imageEditorAction,
            @NonNull ServiceStubFactory<T> imageEditorStub) {
        // The package comes only from serviceType. A null type throws NullPointerException in
        // getServicePackage's switch before any executor is built.
        String packageName = getServicePackage(serviceType);
        return ServiceType.AI_CORE.equals(serviceType)
                ? new AiServiceExecutor<>(context, serviceType, onDeviceStub::createStub, onDeviceAction, packageName)
                : new AiServiceExecutor<>(context, serviceType, imageEditorStub::createStub, imageEditorAction, packageName);
    }

    @NonNull
    @Override
    public String getServicePackage(@NonNull ServiceType serviceType) {
        switch (serviceType) {
            case AI_CORE:
                return "com.samsung.android.aicore";
            // Every type other than AI_CORE maps here, which matches the image-editor branch
            // chosen in createService.
            default:
                return "com.samsung.android.visual.cloudcore";
        }
    }

}
