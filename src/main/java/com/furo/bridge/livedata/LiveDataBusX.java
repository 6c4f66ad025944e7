/*
 * Hands out one LiveData per key, created on first request and shared by every later caller,
 * whatever type each asks for. Each channel counts its setValue calls. Each observer is wrapped so
 * it ignores any value set before it subscribed, including the value LiveData would replay on
 * subscribe.
 */
package com.furo.bridge.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/** A bus of keyed LiveData events; an observer gets only the values posted after it started observing. */
public class LiveDataBusX {

    private static final LiveDataBusX INSTANCE = new LiveDataBusX();

    private final Map<String, BusLiveData<Object>> channels = new HashMap<>();

    public static LiveDataBusX getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        BusLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new BusLiveData<>();
            channels.put(key, channel);
        }
        return (MutableLiveData<T>) channel;
    }

    private static class BusLiveData<T> extends MutableLiveData<T> {

        private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();
        /**
         * Counts setValue calls; postValue also ends in setValue, so posts count too.
         */
        private int version;

        @Override
        public void setValue(T value) {
            // Raised before dispatch, so wrappers made earlier see a version above their start.
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
            super.observe(owner, skipOld(observer));
        }

        @Override
        public void observeForever(@NonNull Observer<? super T> observer) {
            super.observeForever(skipOld(observer));
        }

        @Override
        public void removeObserver(@NonNull Observer<? super T> observer) {
            // Callers pass their own observer; the wrapper map finds the observer that was really
            // registered, falling back to the observer itself.
            Observer<T> wrapper = wrappers.remove(observer);
            if (wrapper == null) {
                wrappers.values().remove(observer);
            }
            super.removeObserver(wrapper != null ? wrapper : observer);
        }

        private Observer<T> skipOld(Observer<? super T> observer) {
            // Subscribing at version 3 skips the replay of value 3 and delivers from version 4 on.
            int start = version;
            Observer<T> wrapper = value -> {
                if (version > start) {
                    observer.onChanged(value);
                }
            };
            wrappers.put(observer, wrapper);
            return wrapper;
        }
    }
}
