/*
 * Groups integer thresholds and three sets of string keys under one class. The SINCE values rise
 * from 1 to 11, and VERSION equals the highest of them, so VERSION >= SINCE_X holds for every
 * threshold here.
 */
package com.samsung.android.sivs.ai.sdkcommon.translation;

import androidx.annotation.RestrictTo;

/**
 * The RestrictTo LIBRARY scope makes lint flag uses of this class from outside its own library.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY})
public class TranslationConst {
    // These are boxed Integers. Comparing two of them with == compares references, so compare
    // against an int, which unboxes, or use intValue.
    public static final Integer SINCE_NEURAL_TRANSLATION = 1;
    public static final Integer SINCE_LANGUAGE_LIST_IDENTIFICATION = 7;
    public static final Integer SINCE_LANGUAGE_IDENTIFICATION_AND_GET_CANDIDATE = 8;
    public static final Integer SINCE_CLEAR_WITH_SOURCE_ID = 10;
    // Takes its value, 10, from SINCE_CLEAR_WITH_SOURCE_ID, so changing that constant moves this
    // one too.
    public static final Integer SINCE_TAGGED_TRANSLATION_SUPPORTED = TranslationConst.SINCE_CLEAR_WITH_SOURCE_ID;
    public static final Integer SINCE_CHUNK_TEXT = 11;
    // A plain int literal, unlike the SINCE fields, so it is a compile-time constant that other
    // classes copy into their own code when they are compiled.
    public static final int VERSION = 11;

    public static interface KEY_LANGUAGE_IDENTIFICATION {
        public static final String DIFFERENTIATE = "differentiate";
        public static final String FALLBACK_LANGUAGE = "fallbackLanguage";
        public static final String MAX_CANDIDATES = "maxCandidates";
        public static final String TEXT = "text";
        public static final String TEXT_LIST = "textList";
        public static final String VERBOSE = "verbose";
    }

    public static interface KEY_TEXT_TRANSLATION_REQUEST {
        public static final String APPEND_META = "appendMeta";
        public static final String CONTEXT_CANDIDATE = "contextCandidate";
        public static final String END_OF_CONTEXT = "endOfContext";
        public static final String FORCE_PIVOT = "forcePivot";
        public static final String FORMALITY = "formality";
        public static final String ID = "id";
        public static final String MODE = "mode";
        public static final String NEED_SENTENCE_SPLIT = "needSentenceSplit";
        public static final String REQUESTING_PACKAGE_NAME = "requestingPackageName";
        public static final String REQUESTING_SOURCE_ID = "requestingSourceId";
        public static final String SOURCE_LANGUAGE = "sourceLanguage";
        public static final String SOURCE_TEXT = "sourceText";
        public static final String TARGET_LANGUAGE = "targetLanguage";
        public static final String TID = "tid";
        public static final String VERBOSE = "verbose";
    }

    // Adds interimResult and targetText. The other eight keys are the same strings as in
    // KEY_TEXT_TRANSLATION_REQUEST, and VERBOSE also equals the one in
    // KEY_LANGUAGE_IDENTIFICATION.
    public static interface KEY_TEXT_TRANSLATION_RESULT {
        public static final String APPEND_META = "appendMeta";
        public static final String FORCE_PIVOT = "forcePivot";
        public static final String FORMALITY = "formality";
        public static final String ID = "id";
        public static final String INTERIM_RESULT = "interimResult";
        public static final String SOURCE_LANGUAGE = "sourceLanguage";
        public static final String SOURCE_TEXT = "sourceText";
        public static final String TARGET_LANGUAGE = "targetLanguage";
        public static final String TARGET_TEXT = "targetText";
        public static final String VERBOSE = "verbose";
    }
}
