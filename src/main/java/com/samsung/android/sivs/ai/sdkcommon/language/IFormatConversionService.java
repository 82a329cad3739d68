/*
 * Defines a Binder interface with one call that sends two option maps, two path strings and a
 * callback binder to a service. Stub.asInterface returns the local object for in-process callers
 * and a Proxy otherwise. Proxy writes the token and arguments in a fixed order under code 1, and
 * Stub.onTransact checks the token, reads them back in that order and calls convert on the service
 * subclass.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public interface IFormatConversionService extends IInterface {
    /**
     * Token written by Proxy and checked by onTransact; each descriptor literal in this interface
     * holds the same string.
     */
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService";

    /**
     * Two-way call: the caller blocks until the service's convert returns, and an exception it
     * reports is rethrown to the caller.
     */
    void convert(Map<String, String> map, String str, String str2, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) throws RemoteException;

    /**
     * No-op implementation: convert returns at once and asBinder returns null, so it has no binder
     * to hand to another process.
     */
    public static class Default implements IFormatConversionService {
        @Override // com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService
        public void convert(Map<String, String> customOption, String modelPath, String wrappedPath, ILlmServiceObserver2 llmServiceObserver, Map<String, String> customOptionMap) {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static abstract class Stub extends Binder implements IFormatConversionService {
        /**
         * The only call code; Proxy and onTransact use the literal 1, so all three must agree.
         */
        static final int TRANSACTION_convert = 1;

        /**
         * Registering under the descriptor lets asInterface find this object itself for in-process
         * callers.
         */
        public Stub() {
            attachInterface(this, "com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService");
        }

        /**
         * A null binder gives null; a binder whose local interface is an IFormatConversionService
         * is returned as is, and any other binder is wrapped in a new Proxy.
         */
        public static IFormatConversionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService");
            if (iin == null || !(iin instanceof IFormatConversionService)) {
                return new Proxy(obj);
            }
            return (IFormatConversionService) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Decodes one incoming call, reading arguments in the exact order Proxy wrote them.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every user call code must start with this interface's token, or enforceInterface
            // throws before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService");
            }
            // This code lies above the checked range, so no token is read; the reply is only the
            // descriptor string.
            if (code == 1598968902) {
                reply.writeString("com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService");
                return true;
            } else if (code != 1) {
                // Any code other than the descriptor query and 1 goes to Binder's default
                // handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                // A negative size marks a null map; otherwise size key/value string pairs follow
                int _size0 = data.readInt();
                // A negative size gives null, and IntStream.range then runs no iterations; a
                // repeated key keeps the later value.
                final Map<String, String> _arg0 = _size0 < 0 ? null : new HashMap<String, String>();
                IntStream.range(0, _size0).forEach(i -> _arg0.put(data.readString(), data.readString()));
                String _arg1 = data.readString();
                String _arg2 = data.readString();
                ILlmServiceObserver2 _arg3 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                // The second map follows the observer binder and has its own size prefix.
                int _size4 = data.readInt();
                final Map<String, String> _arg4 = _size4 < 0 ? null : new HashMap<String, String>();
                IntStream.range(0, _size4).forEach(i -> _arg4.put(data.readString(), data.readString()));
                convert(_arg0, _arg1, _arg2, _arg3, _arg4);
                // Writes the success header that Proxy's readException consumes.
                reply.writeNoException();
                return true;
            }
        }

        public static class Proxy implements IFormatConversionService {
            /**
             * Binder of the service, set once in the constructor and used for every call.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService";
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService
            public void convert(Map<String, String> customOption, String modelPath, String wrappedPath, ILlmServiceObserver2 llmServiceObserver, Map<String, String> customOptionMap) throws RemoteException {
                // Both parcels come from Parcel.obtain and are recycled in the finally block even
                // if the call throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IFormatConversionService");
                    // A null map is written as size -1
                    if (customOption == null) {
                        _data.writeInt(-1);
                    } else {
                        // Writes the size, then each entry as key then value; {a=1} writes 1, "a",
                        // "1".
                        _data.writeInt(customOption.size());
                        customOption.forEach((k, v) -> {
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    _data.writeString(modelPath);
                    _data.writeString(wrappedPath);
                    _data.writeStrongInterface(llmServiceObserver);
                    // Written after the observer to match the order onTransact reads it in.
                    if (customOptionMap == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(customOptionMap.size());
                        customOptionMap.forEach((k, v) -> {
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    // Flags 0 makes this a two-way call that blocks until the service's onTransact
                    // returns.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows an exception reported in the reply, otherwise returns normally.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
