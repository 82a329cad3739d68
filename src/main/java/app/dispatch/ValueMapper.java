/*
 * Turns one input into one output through a mapping chosen by the kind code given at construction,
 * so a single Function class can serve many call sites. Each case casts the input to the type it
 * expects and then either reads a property, wraps the value or passes it to a static helper. An
 * input of the wrong type throws ClassCastException. Several codes share a body, for example 3 to
 * 6, and 26 with 27.
 */
package app.dispatch;

import android.os.Bundle;

import com.samsung.android.sdk.scs.ai.language.Result;
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceRunnable;
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslator;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paUtils;
import com.samsung.android.sivs.ai.sdkcommon.translation.LanguageDirection;
import com.samsung.android.sum.core.Def;
import com.samsung.android.sum.core.UniExifInterface;
import com.samsung.android.sum.core.descriptor.ImgpDescriptor;
import com.samsung.android.sum.core.descriptor.MediaMuxerDescriptor;
import com.samsung.android.sum.core.descriptor.nn.NNDescriptor;
import com.samsung.android.sum.core.format.MutableMediaFormat;
import com.samsung.android.sum.core.types.DataType;
import com.samsung.android.sum.core.types.MediaType;
import com.samsung.android.sum.core.types.nn.NNFileDescriptor;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Maps a value to a derived one; {@code kind} picks the mapping.
 */
public final class ValueMapper implements Function {
    /**
     * Valid codes are 0 to 28; any other value, such as 29 or -1, falls to the default case and
     * reads a shape from a MutableMediaFormat.
     */
    public final int kind;

    public ValueMapper(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(final Object o) {
        switch (kind) {
            default: {
                return ((MutableMediaFormat) o).getShape();
            }
            case 28: {
                return ((ImgpDescriptor) o).getSplitType();
            }
            case 27: {
                // Cases 26 and 27 both return DataType's toString, and a null input throws
                // NullPointerException here.
                return ((DataType) o).toString();
            }
            case 26: {
                return ((DataType) o).toString();
            }
            case 25: {
                return ((NNFileDescriptor) o).getName();
            }
            case 24: {
                return ((NNDescriptor) o).getOption();
            }
            case 23: {
                // The supplier runs on every apply call, and a result that is not a String throws
                // ClassCastException at the cast.
                return (String) ((Supplier) o).get();
            }
            case 22: {
                // name() gives the constant's declared identifier, which can differ from
                // toString() when an enum overrides that.
                return ((Enum) o).name();
            }
            case 21: {
                return ((Class) o).getName();
            }
            case 20: {
                return MediaMuxerDescriptor.b((MediaType) o);
            }
            case 19: {
                // The buffer shares the array rather than copying it, with position 0 and limit
                // equal to the array length, so later writes to either show in both.
                return ByteBuffer.wrap((byte[]) o);
            }
            case 18: {
                return UniExifInterface.of((ByteBuffer) o);
            }
            case 17: {
                return Def.d(o);
            }
            case 16: {
                // Cases 14 and 16 share this body, as do 13 and 15 with the descriptor call.
                return C2paUtils.getFileExtension((String) o);
            }
            case 15: {
                return C2paUtils.getParcelFileDescriptor((String) o);
            }
            case 14: {
                return C2paUtils.getFileExtension((String) o);
            }
            case 13: {
                return C2paUtils.getParcelFileDescriptor((String) o);
            }
            case 12: {
                return NeuralTranslator.e((LanguageDirection) o);
            }
            case 11: {
                // Codes 7, 9 and 11 each read only the entry's key and drop its value.
                return ((Map.Entry) o).getKey();
            }
            case 10: {
                // Code 10 reads the source side of the direction and code 8 the target side.
                return ((LanguageDirection) o).getSourceLanguage();
            }
            case 9: {
                return ((Map.Entry) o).getKey();
            }
            case 8: {
                return ((LanguageDirection) o).getTargetLanguage();
            }
            case 7: {
                return ((Map.Entry) o).getKey();
            }
            case 6: {
                // Codes 3 to 6 each return a read-only view: later changes to the original set
                // still show through, and add or remove on the view throws
                // UnsupportedOperationException.
                return Collections.unmodifiableSet((Set<?>)o);
            }
            case 5: {
                return Collections.unmodifiableSet((Set<?>)o);
            }
            case 4: {
                return Collections.unmodifiableSet((Set<?>)o);
            }
            case 3: {
                return Collections.unmodifiableSet((Set<?>)o);
            }
            case 2: {
                return new Result((Bundle)o);
            }
            case 1: {
                // Codes 0 and 1 both pass the list to the same static mapper.
                return LlmServiceRunnable.singleResultMapper((List) o);
            }
            case 0: {
                return LlmServiceRunnable.singleResultMapper((List) o);
            }
        }
    }
}
