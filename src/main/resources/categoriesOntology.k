add concept feedbackSuggestion
add concept InterestsQuestion
add assertion (feedbackSuggestion InterestsQuestion Food)
add assertion (feedbackSuggestion InterestsQuestion Cafe)
add assertion (feedbackSuggestion InterestsQuestion Museum)
add assertion (feedbackSuggestion InterestsQuestion Park)
add assertion (feedbackSuggestion InterestsQuestion Bar)
