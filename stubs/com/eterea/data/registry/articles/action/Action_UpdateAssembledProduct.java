// Stand-in for the registry app's article action, named here only as a logger name.
package com.eterea.data.registry.articles.action;

public class Action_UpdateAssembledProduct {
}
