// Stand-in for the registry app's skills of a person, only made here, never used.
package com.eterea.data.registry.person;

public class SkillsManagement {
}
