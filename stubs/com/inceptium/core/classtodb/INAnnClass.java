// Stand-in for the platform's field/method annotation: what is saved, put in JSON, exposed on the web.
package com.inceptium.core.classtodb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface INAnnClass {

    String save() default "0";

    String json_Include() default "0";

    int type() default 2;

    int size() default 254;

    boolean createIndex() default false;

    boolean exposeOnWeb() default false;
}
