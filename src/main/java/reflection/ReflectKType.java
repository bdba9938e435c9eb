package reflection;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KClassifier;

import java.util.List;

/**
 * Represents a type in the Kotlin type system.
 */
public interface ReflectKType extends KAnnotatedElement {

    /**
     * A classifier of this type.
     */
    KClassifier getClassifier();

    /**
     * Arguments of this type, mapped to type parameters of the classifier.
     */
    List getArguments();

    /**
     * Returns true if this type is marked nullable.
     */
    boolean isMarkedNullable();
}
