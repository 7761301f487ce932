// Stand-in for the platform's body of a task that an INAction hands over.
package com.inceptium.core.task;

public interface INTaskInterface {

    void Run(INTask task);

    int getMaxTimeToRunInSecond();
}
