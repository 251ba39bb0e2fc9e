package model;

/** A survey answer. NotSelected stands for no choice. */
public enum ChoiceOption {
    Yes,
    No,
    NotSelected
}
