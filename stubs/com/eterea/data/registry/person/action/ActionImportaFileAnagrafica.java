// Stand-in for the registry app's contact import, named here only as a logger name.
package com.eterea.data.registry.person.action;

public class ActionImportaFileAnagrafica {
}
